package events;

/**
 * Event: Asks the shown list (posts, messages) to refresh.
 */
public class RefreshEvent {
}
