/*
 * Implemented by the suggestions section: showFlashcards gets null after a failed load, and
 * onLoadingFinished follows every add, whether it succeeded or failed.
 */
package suggestions;

import java.util.List;

/**
 * The list of flashcards suggested for a lesson, driven by SuggestedFlashcardsPresenter.
 */
public interface SuggestedFlashcardsView {

    void showLoading();

    void hideLoading();

    void showFlashcards(List items);

    /**
     * The flashcard at position was handled, so the rows may be tapped again.
     */
    void onLoadingFinished(int position);

    void showPremiumDialog(String message);
}
