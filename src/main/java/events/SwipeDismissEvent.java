package events;

/**
 * Event: The swipe layout was dismissed.
 */
public class SwipeDismissEvent {
}
