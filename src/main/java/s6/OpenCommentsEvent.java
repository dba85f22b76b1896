package s6;

/**
 * Event: Open the comments.
 */
public class OpenCommentsEvent {
}
