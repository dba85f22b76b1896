package app.events;

/**
 * Event: A draft was kept or discarded; screens waiting on the draft dialog close.
 */
public class DraftChangedEvent {
}
