/*
 * Callbacks a learning plan screen implements: the plan with its per-interval counts, a status
 * change of one list row, or a load failure.
 */
package U8;

import android.util.SparseIntArray;

import java.util.List;

/**
 * The learning plan screen as LearningPlanPresenter sees it.
 */
public interface LearningPlanView {

    /**
     * intervalCount maps each repetition interval to its number of flashcards.
     */
    void showLearningPlan(SparseIntArray intervalCount, List flashcards, int newFlashcardsCount);

    /**
     * adapterPosition is the row whose status went from oldStatus to newStatus.
     */
    void onStatusChanged(int adapterPosition, int oldStatus, int newStatus);

    void onLoadError();
}
