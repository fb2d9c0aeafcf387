/*
 * Carries one int snooze option, final and passed through getSnoozeOption unchanged.
 */
package events;

/**
 * The widget is snoozed with this option.
 */
public class SnoozeEvent {

    private final int snoozeOption;

    public SnoozeEvent(int snoozeOption) {
        this.snoozeOption = snoozeOption;
    }

    public int getSnoozeOption() {
        return snoozeOption;
    }
}
