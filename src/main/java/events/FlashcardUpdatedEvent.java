/*
 * Keeps the id as a primitive long, so unlike a boxed id it can never be null.
 */
package events;

/**
 * The flashcard with this id was edited.
 */
public class FlashcardUpdatedEvent {

    private final long flashcardId;

    public FlashcardUpdatedEvent(long flashcardId) {
        this.flashcardId = flashcardId;
    }

    public long getFlashcardId() {
        return flashcardId;
    }
}
