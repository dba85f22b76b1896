package events;

/**
 * Event: More was tapped on the subreddit header.
 */
public class SubredditHeaderMoreEvent {
}
