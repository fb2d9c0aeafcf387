package events;

/**
 * Premium was bought.
 */
public class BuyPremiumEvent {
}
