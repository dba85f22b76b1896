package listeners;

/**
 * A post list shown for one subreddit (a tab of the bottom navigation); its rows leave the name
 * out of their description line.
 */
public interface BottomNavigationHost {
    /**
     * The subreddit the list shows, or null for a mixed feed.
     */
    String getSubredditName();
}
