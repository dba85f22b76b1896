package dd;

/**
 * Event: A subreddit was added.
 */
public class SubredditAddedEvent {
    public String subreddit;

    public SubredditAddedEvent(String subreddit) {
        this.subreddit = subreddit;
    }
}
