package events;

/**
 * Event: The toolbar was long-pressed.
 */
public class ToolbarLongClickEvent {
}
