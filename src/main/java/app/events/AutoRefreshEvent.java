package app.events;

/**
 * Event: Asks the comments screen to refresh now.
 */
public class AutoRefreshEvent {
}
