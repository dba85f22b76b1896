package events;

/**
 * Event: Search in full.
 */
public class FullSearchEvent {
}
