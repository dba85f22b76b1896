package events;

/**
 * Event: Asks the list to refresh.
 */
public class FullnameFetcher {
}
