package events;

/**
 * The rate banner was answered.
 */
public class RateSubmittedEvent {
}
