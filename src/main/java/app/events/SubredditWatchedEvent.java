package app.events;

/**
 * Event: A subreddit watch was added, changed or removed.
 */
public class SubredditWatchedEvent {
}
