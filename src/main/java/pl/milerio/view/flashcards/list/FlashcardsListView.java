/*
 * Callbacks the presenter uses to drive the list screen. showError and showLoading are also called
 * on it, so they come from BaseView.
 */
package pl.milerio.view.flashcards.list;

import com.google.android.material.snackbar.Snackbar;

import mvp.BaseView;

import pl.milerio.connection.model.FlashcardModel;

interface FlashcardsListView extends BaseView {

    void onFlashcardAdded(FlashcardModel item);

    void openAddFlashcard(int lessonId, String lessonName, String qLang, String aLang);

    void updateEmptyState();

    /**
     * The callback's onDismissed decides whether the removal becomes a real delete.
     */
    void showUndoSnackbar(Snackbar.Callback callback);

    void openEditFlashcard(FlashcardModel flashcard);

    void updateFlashcardAt(FlashcardModel flashcard, int position);

    void showMessage(int messageId);

    void openPremium();
}
