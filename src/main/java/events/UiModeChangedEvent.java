package events;

/**
 * Event: The view mode changed.
 */
public class UiModeChangedEvent {
}
