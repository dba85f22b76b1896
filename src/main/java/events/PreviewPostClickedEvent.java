package events;

/**
 * Event: The post preview was tapped.
 */
public class PreviewPostClickedEvent {
}
