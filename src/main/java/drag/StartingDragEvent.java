package drag;

/**
 * Event: A drag is starting.
 */
public class StartingDragEvent {
}
