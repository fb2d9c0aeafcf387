/*
 * Keeps a quiz's progress in an androidx ViewModel so it outlives configuration changes of the
 * hosting screen: the flashcard lists, answer history, skipped pages, round results, counters,
 * status and the last typed answer. restoreState pulls everything from a QuizFragment2 at once,
 * reset clears part of it, and onCleared calls reset when the ViewModel is destroyed. Getters hand
 * out the stored objects themselves, so callers edit the lists in place.
 */
package pl.milerio.view.flashcards.quiz;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

public class QuizViewModel extends ViewModel {

    private List questions;
    private ArrayList history = new ArrayList<>();
    private ArrayList answeredCards = new ArrayList<>();
    private ArrayList skippedPages = new ArrayList<>();
    /**
     * Has no setter; callers fill it through the list returned by getRoundResults.
     */
    private ArrayList roundResults = new ArrayList<>();
    private int streak = 0;
    private List<FlashcardModel> pages;
    private int roundCount = 0;
    private List flashcards;
    private QuizStatusDto status;
    private int currentIndex = 0;
    private String userAnswer;

    /**
     * Leaves history, answeredCards, skippedPages, roundResults and userAnswer as they are;
     * afterwards hasNoStatus returns true.
     */
    public void reset() {
        flashcards = null;
        status = null;
        questions = null;
        pages = null;
        currentIndex = 0;
        roundCount = 0;
        streak = 0;
    }
    /**
     * Stores the objects returned by the fragment's getters by reference. The counters come from
     * differently named getters: currentIndex from getTotalCount, roundCount from
     * getRemainingCount and streak from getNewCount.
     */
    public void restoreState(QuizFragment2 fragment) {
        setAnsweredCards(fragment.getCollectedLookup());
        setQuestions(fragment.getAllFlashcards());
        setHistory(fragment.getCollectedAnswers());
        setPages(fragment.getRemainingFlashcards());
        setStatus(fragment.getStatus());
        setSkippedPages(fragment.getFailedFlashcards());
        setFlashcards(fragment.getResults());
        setCurrentIndex(fragment.getTotalCount());
        setRoundCount(fragment.getRemainingCount());
        setStreak(fragment.getNewCount());
    }

    public List getQuestions() {
        return questions;
    }

    public ArrayList getHistory() {
        return history;
    }

    public ArrayList getRoundResults() {
        return roundResults;
    }

    public ArrayList getAnsweredCards() {
        return answeredCards;
    }

    public ArrayList getSkippedPages() {
        return skippedPages;
    }

    public int getStreak() {
        return streak;
    }

    public List<FlashcardModel> getPages() {
        return pages;
    }

    public int getRoundCount() {
        return roundCount;
    }

    public List getFlashcards() {
        return flashcards;
    }

    public QuizStatusDto getStatus() {
        return status;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    /**
     * True until restoreState or setStatus supplies a non-null status, and true again after reset.
     */
    public boolean hasNoStatus() {
        return status == null;
    }

    public void setQuestions(List questions) {
        this.questions = questions;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        reset();
    }

    public void setHistory(ArrayList collectedAnswers) {
        history = collectedAnswers;
    }
    public void setAnsweredCards(ArrayList collectedLookup) {
        answeredCards = collectedLookup;
    }

    public void setSkippedPages(ArrayList skippedPages) {
        this.skippedPages = skippedPages;
    }

    public void setStreak(int streak) {
        this.streak = streak;
    }

    public void setPages(List<FlashcardModel> pages) {
        this.pages = pages;
    }

    public void setRoundCount(int roundCount) {
        this.roundCount = roundCount;
    }

    public void setFlashcards(List flashcards) {
        this.flashcards = flashcards;
    }

    public void setStatus(QuizStatusDto status) {
        this.status = status;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
