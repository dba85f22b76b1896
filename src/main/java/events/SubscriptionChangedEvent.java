package events;

/**
 * Event: The pro subscription state changed.
 */
public class SubscriptionChangedEvent {
}
