package app.events.comments;

/**
 * Event: The reply button was long-pressed.
 */
public class ReplyLongClickedEvent {
}
