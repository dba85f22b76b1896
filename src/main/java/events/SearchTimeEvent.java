package events;

/**
 * Event: A sort (subreddit) with its time window (sort, may be null) was picked.
 */
public class SearchTimeEvent {
    public String subreddit;
    public String sort;

    public SearchTimeEvent(String subreddit, String sort) {
        this.subreddit = subreddit;
        this.sort = sort;
    }
}
