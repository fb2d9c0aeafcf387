package events;

/**
 * The learning status of a flashcard changed.
 */
public class FlashcardStatusChangedEvent {
}
