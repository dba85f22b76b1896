package events;

/**
 * Event: The visited subreddits changed.
 */
public class VisitedChangedEvent {
}
