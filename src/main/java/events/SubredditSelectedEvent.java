package events;

/**
 * Event: A subreddit was picked.
 */
public class SubredditSelectedEvent {
    public String subreddit;

    public SubredditSelectedEvent(String subreddit) {
        this.subreddit = subreddit;
    }
}
