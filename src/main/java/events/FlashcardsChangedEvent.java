package events;

/**
 * Flashcards of a lesson were added, moved or deleted.
 */
public class FlashcardsChangedEvent {
}
