package app.events.edit;

/**
 * Event: A comment was deleted.
 */
public class DeleteCommentEvent {
}
