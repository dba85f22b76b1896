package app.events.edit;

/**
 * Event: A comment was edited.
 */
public class EditCommentEvent {
}
