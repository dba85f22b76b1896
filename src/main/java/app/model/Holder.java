package app.model;

/**
 * Event: Submit the search typed in the drawer, with the current subreddit query.
 */
public class Holder {
    public String value;

    public Holder(String value) {
        this.value = value;
    }
}
