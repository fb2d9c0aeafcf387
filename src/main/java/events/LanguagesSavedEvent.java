package events;

/**
 * The user's languages were saved.
 */
public class LanguagesSavedEvent {
}
