package events;

/**
 * Event: The swipe layout captured its content.
 */
public class SwipeCaptureEvent {
}
