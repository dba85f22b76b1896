package app.events;

/**
 * Event: Comment search was chosen.
 */
public class CommentSearchSelectedEvent {
}
