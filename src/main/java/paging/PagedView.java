package paging;

/**
 * A flashcard editor screen: it shows progress while saving, errors, and closes or moves on to
 * the next flashcard when done.
 */
public interface PagedView {

    void showLoading(int messageResId);

    void hideLoading();

    void showError(Exception exception);

    void finish();

    void openFlashcardEditor(int flashcardId, boolean isNew);
}
