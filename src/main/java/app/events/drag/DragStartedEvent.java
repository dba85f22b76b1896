package app.events.drag;

/**
 * Event: A drag to close started.
 */
public class DragStartedEvent {
}
