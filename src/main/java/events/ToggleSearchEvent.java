package events;

/**
 * Event: Toggle the search box.
 */
public class ToggleSearchEvent {
}
