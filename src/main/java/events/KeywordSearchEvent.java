package events;

/**
 * Event: A keyword search was entered.
 */
public class KeywordSearchEvent {
    public String query;

    public KeywordSearchEvent(String query) {
        this.query = query;
    }
}
