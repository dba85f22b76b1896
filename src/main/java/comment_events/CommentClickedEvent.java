package comment_events;

/**
 * Event: The comments chip of a post was tapped.
 */
public class CommentClickedEvent {
}
