package events;

/**
 * Event: A purchase failed.
 */
public class PurchaseFailedEvent {
}
