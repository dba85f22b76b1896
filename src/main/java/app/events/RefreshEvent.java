package app.events;

/**
 * Event: Asks the shown list to refresh.
 */
public class RefreshEvent {
}
