/*
 * Deletes one flashcard by id through DataLoader. setFlashcardId prepares the request and execute
 * starts loading. createCall casts its target to FlashcardApi, the class getTargetClass names, and
 * asks it to delete the stored id.
 */
package H8;

import api.FlashcardApi;

import app.ui.DataCallback;
import app.ui.DataLoader;

import retrofit2.Call;

/**
 * Deletes the flashcard with flashcardId; the callback gets no data (Void) on success.
 */
public class FlashcardDeleter extends DataLoader {

    /**
     * Read only when the delete call is built, so set it before execute; if it is never set it
     * stays 0.
     */
    private long flashcardId;

    public FlashcardDeleter(DataCallback callback) {
        super(callback);
    }

    @Override
    public Call createCall(Object target) {
        return deleteFlashcard((FlashcardApi) target);
    }

    @Override
    protected Class getTargetClass() {
        return FlashcardApi.class;
    }

    public Call deleteFlashcard(FlashcardApi api) {
        return api.deleteFlashcard(flashcardId);
    }

    public void cancel() {
        cancelTask();
    }

    public void execute() {
        startLoading();
    }

    public long getFlashcardId() {
        return flashcardId;
    }

    public void setFlashcardId(long flashcardId) {
        this.flashcardId = flashcardId;
    }
}
