package app.events;

/**
 * Event: The post shown with the comments changed.
 */
public class PostChangedEvent {
}
