package events;

/**
 * Event: The subscribed subreddits changed (join state of a subreddit).
 */
public class SubscriptionsChangedEvent {
}
