package events;

/**
 * Event: A bottom sheet opened.
 */
public class SheetOpenedEvent {
}
