package readposts;

/**
 * Event: Hide the read posts.
 */
public class HideReadEvent {
}
