package comment_events;

/**
 * Event: The reply chip of a post was tapped.
 */
public class ReplyClipEvent {
}
