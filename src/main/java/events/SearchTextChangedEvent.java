package events;

/**
 * Event: The search text changed.
 */
public class SearchTextChangedEvent {
    public String query;

    public SearchTextChangedEvent(String query) {
        this.query = query;
    }
}
