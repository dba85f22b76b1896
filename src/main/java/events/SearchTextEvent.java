package events;

/**
 * Event: The search text changed.
 */
public class SearchTextEvent {
    public String text;

    public SearchTextEvent(String text) {
        this.text = text;
    }
}
