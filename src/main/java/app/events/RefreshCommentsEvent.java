package app.events;

/**
 * Event: Asks the comments to reload.
 */
public class RefreshCommentsEvent {
}
