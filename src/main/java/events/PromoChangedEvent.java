package events;

/**
 * The promotion state changed.
 */
public class PromoChangedEvent {
}
