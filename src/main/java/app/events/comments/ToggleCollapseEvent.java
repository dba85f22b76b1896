package app.events.comments;

/**
 * Event: Collapse or expand all comments.
 */
public class ToggleCollapseEvent {
}
