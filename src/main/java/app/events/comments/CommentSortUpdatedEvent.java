package app.events.comments;

/**
 * Event: A comment sort was chosen.
 */
public class CommentSortUpdatedEvent {
    public String sort;

    public CommentSortUpdatedEvent(String sort) {
        this.sort = sort;
    }
}
