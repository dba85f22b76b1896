package events;

/**
 * Event: A subreddit was chosen as a filter.
 */
public class SubredditFilterEvent {
    public String subreddit;

    public SubredditFilterEvent(String subreddit) {
        this.subreddit = subreddit;
    }
}
