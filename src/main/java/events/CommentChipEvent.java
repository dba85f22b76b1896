package events;

/**
 * Event: The comment chip was tapped in the comments view.
 */
public class CommentChipEvent {
}
