package events;

/**
 * Event: A search section was toggled.
 */
public class SearchSectionToggledEvent {
}
