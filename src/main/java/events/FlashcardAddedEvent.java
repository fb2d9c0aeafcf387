/*
 * Holds the added FlashcardModel by reference, as passed and not copied; getFlashcard returns that
 * same object.
 */
package events;

import pl.milerio.connection.model.FlashcardModel;

/**
 * A flashcard was added.
 */
public class FlashcardAddedEvent {

    private final FlashcardModel flashcard;

    public FlashcardAddedEvent(FlashcardModel flashcard) {
        this.flashcard = flashcard;
    }

    public FlashcardModel getFlashcard() {
        return flashcard;
    }
}
