package events;

/**
 * Event: Open the comments.
 */
public class CommentsEvent {
}
