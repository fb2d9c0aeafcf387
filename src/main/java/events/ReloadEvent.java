package events;

/**
 * The widget must reload its flashcards.
 */
public class ReloadEvent {
}
