package app.events.comments;

/**
 * Event: Show the subreddit sidebar.
 */
public class ViewSidebarEvent {
}
