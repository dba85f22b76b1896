package events;

/**
 * Event: The search text changed.
 */
public class SearchQueryEvent2 {
    public String query;

    public SearchQueryEvent2(String query) {
        this.query = query;
    }
}
