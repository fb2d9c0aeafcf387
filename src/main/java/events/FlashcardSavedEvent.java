/*
 * Keeps the id as a boxed Long fixed at construction, so null passes through unchanged.
 */
package events;

/**
 * The flashcard with this id was saved or deleted.
 */
public class FlashcardSavedEvent {

    private final Long flashcardId;

    public FlashcardSavedEvent(Long flashcardId) {
        this.flashcardId = flashcardId;
    }

    public Long getFlashcardId() {
        return flashcardId;
    }
}
