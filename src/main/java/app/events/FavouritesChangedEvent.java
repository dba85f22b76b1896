package app.events;

/**
 * Event: The favourite, subscribed, multi or moderated subreddit lists changed.
 */
public class FavouritesChangedEvent {
}
