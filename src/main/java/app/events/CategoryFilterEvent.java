package app.events;

/**
 * Event: A saved-items category was picked as a filter.
 */
public class CategoryFilterEvent {
    public String category;

    public CategoryFilterEvent(String category) {
        this.category = category;
    }
}
