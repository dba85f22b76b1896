package app.manager;

import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.RedditApplication;

import app.events.FavouritesChangedEvent;
import app.helpers.PreferenceHelper;
import app.net.requests.RequestHelper;
import app.reddit.requests.SubscribeRequest;
import app.request.SubredditNameRequest;
import app.ui.StringSortList;

import java.util.HashSet;

/**
 * Singleton for the subscribed subreddits, stored per account under "user_subreddits". Every
 * change re-sorts with MODE_DEFAULT and then persists.
 */
public final class SubredditsManager {

    private static final Object lock = new Object();

    private static SubredditsManager instance;

    public static SubredditsManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SubredditsManager();
            }
            return instance;
        }
    }

    private static String getPrefsName() {
        return "SubredditsManager";
    }

    /**
     * getSubreddits hands out this object itself. loadSubreddits replaces it, so references taken
     * earlier stop tracking later changes.
     */
    private StringSortList subreddits;

    private SubredditsManager() {
        loadSubreddits();
    }

    public StringSortList getSubreddits() {
        return subreddits;
    }

    public void addSubreddit(String subreddit) {
        // The list is re-sorted before saving, so both readers and storage see sorted order.
        subreddits.addIfAbsent(subreddit);
        subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        u8.a_2.a().i(new FavouritesChangedEvent());

        SharedPreferences.Editor editor = PreferenceHelper.getAccountPreferences(getPrefsName()).edit();
        editor.putStringSet("user_subreddits", subreddits.toSet()).apply();
    }

    /**
     * Copies the items into the existing list instead of keeping the argument, so earlier
     * getSubreddits callers see the new contents.
     */
    public void setSubreddits(StringSortList subreddits) {
        this.subreddits.clear();
        this.subreddits.addAllFromList(subreddits);
        this.subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        u8.a_2.a().i(new FavouritesChangedEvent());

        SharedPreferences.Editor editor = PreferenceHelper.getAccountPreferences(getPrefsName()).edit();
        editor.putStringSet("user_subreddits", this.subreddits.toSet()).apply();
    }

    public void loadSubreddits() {
        SharedPreferences accountPrefs = PreferenceHelper.getAccountPreferences(getPrefsName());
        // Builds a fresh list object from the account-scoped preferences. An empty set gives an
        // empty list.
        subreddits = new StringSortList(accountPrefs.getStringSet("user_subreddits", new HashSet<>()));
        subreddits.sortWithMode(StringSortList.MODE_DEFAULT);
    }

    public void removeSubreddit(String name) {
        subreddits.removeIgnoreCase(name);
        subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        // Unsubscribing also removes the subreddit from favourites.
        FavouriteSubredditManager.getInstance().remove(name);

        u8.a_2.a().i(new FavouritesChangedEvent());

        SharedPreferences.Editor editor = PreferenceHelper.getAccountPreferences(getPrefsName()).edit();
        editor.putStringSet("user_subreddits", subreddits.toSet()).apply();
    }

    /**
     * The local list changes immediately. The subscribe request is sent only after
     * SubredditNameRequest responds, and that response is passed along.
     */
    public void toggleSubscription(final String subredditName) {

        if (isSubscribed(subredditName)) {
            // Remove from list
            removeSubreddit(subredditName);

            // Look up the subreddit, then send the change
            SubredditNameRequest request = new SubredditNameRequest(RedditApplication.getContext(), subredditName, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // 1 is sent when unsubscribing; 0 is sent when subscribing.
                    SubscribeRequest request = new SubscribeRequest(RedditApplication.getContext(), 1, subredditName, response, null, null);
                    RequestHelper.submitRequestDefaultContext(request);
                }
            }, null);
            RequestHelper.submitRequestDefaultContext(request);
        } else {
            // Add to list
            addSubreddit(subredditName);

            // Look up the subreddit, then send the change
            SubredditNameRequest request = new SubredditNameRequest(RedditApplication.getContext(), subredditName, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    SubscribeRequest request = new SubscribeRequest(RedditApplication.getContext(), 0, subredditName, response, null, null);
                    RequestHelper.submitRequestDefaultContext(request);
                }
            }, null);
            RequestHelper.submitRequestDefaultContext(request);
        }
    }

    public boolean isSubscribed(String subredditName) {
        return subreddits.contains(subredditName);
    }

}
