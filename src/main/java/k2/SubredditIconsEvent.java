package k2;

/**
 * Event: Subreddit icons were updated.
 */
public class SubredditIconsEvent {
}
