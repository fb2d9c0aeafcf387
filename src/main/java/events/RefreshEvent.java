package events;

/**
 * The screen must reload its data.
 */
public class RefreshEvent {
}
