package events;

/**
 * The settings list was scrolled.
 */
public class SettingsScrolledEvent {
}
