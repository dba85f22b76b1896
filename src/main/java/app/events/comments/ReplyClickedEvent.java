package app.events.comments;

/**
 * Event: The reply button was tapped.
 */
public class ReplyClickedEvent {
}
