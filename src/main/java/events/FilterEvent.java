package events;

/**
 * Event: Filter was tapped on the toolbar.
 */
public class FilterEvent {
}
