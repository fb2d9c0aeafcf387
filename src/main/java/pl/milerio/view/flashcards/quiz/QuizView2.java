/*
 * Contract for the screen that shows a flashcard quiz. Each method is a display or navigation
 * request the implementer must carry out, covering progress indicators, single flashcards and
 * pages, answer feedback, round and final summaries, timers, errors and tutorials. It declares no
 * state and no call order.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.flashcards.quiz.modes.BaseModeFragment;

public interface QuizView2 {
    Context getContext3();
    void setProgressVisible(boolean visible);
    void showAnswerFeedback(PageModel pageModel, String userAnswer, boolean isPracticeMode);
    void showFlashcard(PageModel pageModel, FlashcardModel flashcardModel, boolean isReadMode);
    /**
     * flashcardModels here and checkboxes in showPageProgress are raw ArrayLists, so their element
     * types are not checked at compile time.
     */
    void showPage(PageModel pageModel, ArrayList flashcardModels, boolean isReadMode);
    void showFlashcards(List<FlashcardModel> flashcardModels);
    void showPageProgress(int solved, int pages, ArrayList checkboxes);
    void showRound(int roundNumber);
    void showSummary(List results);
    void showScore(Integer score);
    void showTutorialOption(TutorialDialogFragment.TutorialType quizTutorial);
    void updateTimer(int minutes, long time);
    void hideProgress();
    void showError(String errorMessage);
    void navigateBack();
    void showMessage(String message);
    void finishQuiz();
    void showPageDetails(PageModel clickedPageModel);

    void showPages(List<PageModel> pageModels);

    void setSubmitEnabled(boolean enabled);

    /**
     * Receives the mode fragment to display, the learning mode and a flag for the enlarged layout.
     */
    void showResult(BaseModeFragment outcome, QuizPresenter.LearningMode learningMode, boolean isEnlarged);

    void showRoundResults(List<FlashcardModel> skippedPages, QuizRoundResultDto quizRoundResult, QuizStatusDto quizStatus);

    void restartQuiz();
}
