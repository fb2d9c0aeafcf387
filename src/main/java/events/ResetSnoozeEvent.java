package events;

/**
 * The widget snooze was reset.
 */
public class ResetSnoozeEvent {
}
