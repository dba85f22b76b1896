package events;

/**
 * Event: A subreddit (or query) was picked; open it, in a new activity when asked.
 */
public class SearchQueryEvent {
    public String subreddit;
    public boolean openInActivity;

    public SearchQueryEvent(String subreddit) {
        this.subreddit = subreddit;
    }

    public SearchQueryEvent(String subreddit, boolean openInActivity) {
        this.subreddit = subreddit;
        this.openInActivity = openInActivity;
    }
}
