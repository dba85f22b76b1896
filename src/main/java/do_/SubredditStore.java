package do_;

import android.content.SharedPreferences;

import app.helpers.PreferenceHelper;
import app.manager.SubredditsManager;

/** The user's subreddits as the trending and manage screens read them. */
public final class SubredditStore {

    private static final String KEY_VIEWS = "subreddit_views_";

    private SubredditStore() {
    }

    /** The subscribed subreddits. */
    public static String[] getSubreddits() {
        return SubredditsManager.getInstance().getSubreddits().toArray(new String[0]);
    }

    /** How often the subreddit was opened, as stored for the current account; null if never. */
    public static Integer getViewCount(String subreddit) {
        SharedPreferences prefs = PreferenceHelper.getAccountPreferences("SubredditStore");
        String key = KEY_VIEWS + (subreddit == null ? "" : subreddit.toLowerCase(java.util.Locale.ENGLISH));
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }
}
