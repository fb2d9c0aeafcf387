package events;

/**
 * The user settings changed.
 */
public class SettingsChangedEvent {
}
