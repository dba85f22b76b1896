package app.events.drag;

/**
 * Event: A drag closed the screen.
 */
public class DragCloseEvent {
}
