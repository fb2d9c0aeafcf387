/*
 * Keeps a quiz session's card lists, answer lists, status object and three counters in a retained
 * fragment. Callers fill it field by field through setters, or all at once with restoreState from
 * a QuizViewModel, and read it back through getters. clearState empties every field.
 * onSaveInstanceState writes the objects wrapped with Parcels and the counters as ints, and
 * onCreate reads the same keys back when a saved Bundle is given. On API 24 and above, a
 * BundleCache helper also stores and restores the Bundle.
 */
package pl.milerio.view.flashcards.quiz;

import org.parceler.Parcels;

import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

public class QuizFragment2 extends Fragment {
    /**
     * Raw, untyped lists. Their element types are set only by whatever the setters or the
     * unwrapped Bundle supply.
     */
    private List allFlashcards;
    private List remainingFlashcards;
    private List results;
    private QuizStatusDto status;
    private ArrayList collectedAnswers;
    private ArrayList collectedLookup;
    private ArrayList failedFlashcards;
    private int totalCount;
    private int remainingCount;
    private int newCount;
    /**
     * Recreated in every onCreate call. Its storeBundle and restoreBundle methods run only on API
     * 24 and above.
     */
    private BundleCache stateHelper;

    public static QuizFragment2 newInstance() {
        return new QuizFragment2();
    }

    public void setResults(List results) {
        this.results = results;
    }

    public void setStatus(QuizStatusDto status) {
        this.status = status;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Resets every object field to null and every counter to 0. stateHelper is left as it is, so
     * the fragment can still save state afterwards.
     */
    public void clearState() {
        this.results = null;
        this.status = null;
        this.allFlashcards = null;
        this.remainingFlashcards = null;
        this.collectedAnswers = null;
        this.collectedLookup = null;
        this.failedFlashcards = null;
        this.totalCount = 0;
        this.remainingCount = 0;
        this.newCount = 0;
    }

    /**
     * Copies ten values from the view model. The names do not line up one to one: totalCount takes
     * getCurrentIndex, remainingCount takes getRoundCount, newCount takes getStreak, results takes
     * getFlashcards and remainingFlashcards takes getPages.
     */
    public void restoreState(QuizViewModel viewModel) {
        setCollectedLookup(viewModel.getAnsweredCards());
        setAllFlashcards(viewModel.getQuestions());
        setCollectedAnswers(viewModel.getHistory());
        setRemainingFlashcards(viewModel.getPages());
        setStatus(viewModel.getStatus());
        setFailedFlashcards(viewModel.getSkippedPages());
        setResults(viewModel.getFlashcards());
        setTotalCount(viewModel.getCurrentIndex());
        setRemainingCount(viewModel.getRoundCount());
        setNewCount(viewModel.getStreak());
    }

    public List getAllFlashcards() {
        return this.allFlashcards;
    }

    public ArrayList getCollectedAnswers() {
        return this.collectedAnswers;
    }

    public ArrayList getCollectedLookup() {
        return this.collectedLookup;
    }

    public ArrayList getFailedFlashcards() {
        return this.failedFlashcards;
    }

    public int getNewCount() {
        return this.newCount;
    }

    public int getRemainingCount() {
        return this.remainingCount;
    }

    public List getRemainingFlashcards() {
        return this.remainingFlashcards;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields in memory across configuration changes. The Bundle
        // path below is what restores them after the process is recreated.
        setRetainInstance(true);
        this.stateHelper = new BundleCache("5.0.80", 50000080);
        // Storage is initialised before restoreBundle here or storeBundle in onSaveInstanceState
        // can use the helper.
        this.stateHelper.initStorage();
        if (savedInstanceState != null) {
            // Uses the same API-level guard as the storeBundle call, so the helper only reads what
            // it wrote on that level.
            if (Build.VERSION.SDK_INT >= 24) {
                this.stateHelper.restoreBundle(savedInstanceState, false);
            }
            // Every key and every Parcels pair must match onSaveInstanceState exactly. Missing int
            // keys read back as 0.
            this.allFlashcards = (List) Parcels.unwrap(savedInstanceState.getParcelable("AllFlashcardsKey"));
            this.remainingFlashcards = (List) Parcels.unwrap(savedInstanceState.getParcelable("RemainingFlashcardsKey"));
            this.results = (List) Parcels.unwrap(savedInstanceState.getParcelable("ResultsKey"));
            this.status = (QuizStatusDto) Parcels.unwrap(savedInstanceState.getParcelable("StatusKey"));
            this.collectedAnswers = (ArrayList) Parcels.unwrap(savedInstanceState.getParcelable("CollectedAnswersKey"));
            this.collectedLookup = (ArrayList) Parcels.unwrap(savedInstanceState.getParcelable("CollectedLookupKey"));
            this.failedFlashcards = (ArrayList) Parcels.unwrap(savedInstanceState.getParcelable("FailedFlashcardsKey"));
            this.totalCount = savedInstanceState.getInt("TotalCountFlashcardsKey");
            this.remainingCount = savedInstanceState.getInt("RemainingCountFlashcardsKey");
            this.newCount = savedInstanceState.getInt("NewCountFlashcardsKey");
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must stay identical to the ones read in onCreate. Each object goes through Parcels.wrap,
        // and onCreate reverses it with Parcels.unwrap.
        outState.putParcelable("AllFlashcardsKey", Parcels.wrap(this.allFlashcards));
        outState.putParcelable("RemainingFlashcardsKey", Parcels.wrap(this.remainingFlashcards));
        outState.putParcelable("ResultsKey", Parcels.wrap(this.results));
        outState.putParcelable("StatusKey", Parcels.wrap(this.status));
        outState.putParcelable("CollectedAnswersKey", Parcels.wrap(this.collectedAnswers));
        outState.putParcelable("CollectedLookupKey", Parcels.wrap(this.collectedLookup));
        outState.putParcelable("FailedFlashcardsKey", Parcels.wrap(this.failedFlashcards));
        outState.putInt("TotalCountFlashcardsKey", this.totalCount);
        outState.putInt("RemainingCountFlashcardsKey", this.remainingCount);
        outState.putInt("NewCountFlashcardsKey", this.newCount);
        // Runs after all quiz keys are put, so the helper receives the complete Bundle.
        if (Build.VERSION.SDK_INT >= 24) {
            this.stateHelper.storeBundle(outState);
        }
    }

    public List getResults() {
        return this.results;
    }

    public QuizStatusDto getStatus() {
        return this.status;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setAllFlashcards(List allFlashcards) {
        this.allFlashcards = allFlashcards;
    }

    public void setCollectedAnswers(ArrayList collectedAnswers) {
        this.collectedAnswers = collectedAnswers;
    }

    public void setCollectedLookup(ArrayList collectedLookup) {
        this.collectedLookup = collectedLookup;
    }

    public void setFailedFlashcards(ArrayList failedFlashcards) {
        this.failedFlashcards = failedFlashcards;
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setRemainingFlashcards(List remainingFlashcards) {
        this.remainingFlashcards = remainingFlashcards;
    }
}
