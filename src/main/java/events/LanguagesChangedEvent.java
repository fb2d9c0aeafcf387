package events;

/**
 * The user's languages changed.
 */
public class LanguagesChangedEvent {
}
