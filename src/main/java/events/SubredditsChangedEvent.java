package events;

/**
 * Event: The subreddit sections changed.
 */
public class SubredditsChangedEvent {
}
