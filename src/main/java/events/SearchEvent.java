package events;

/**
 * Event: Search was tapped.
 */
public class SearchEvent {
}
