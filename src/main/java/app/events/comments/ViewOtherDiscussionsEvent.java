package app.events.comments;

/**
 * Event: Show other discussions of the link.
 */
public class ViewOtherDiscussionsEvent {
}
