package app.manager;

import bus.EventBus;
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

import org.apache.commons.lang3.StringUtils;

/**
 * Singleton for the subscribed subreddits, stored per account under "user_subreddits". Every
 * change re-sorts with MODE_DEFAULT (unless an order was chosen) and then persists.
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

    /** Whether the user chose an order on the manage screen; changes then keep it instead of sorting. */
    private boolean ordered;

    private SubredditsManager() {
        loadSubreddits();
    }

    public StringSortList getSubreddits() {
        return subreddits;
    }

    public void addSubreddit(String subreddit) {
        // The list is re-sorted before saving, so both readers and storage see sorted order.
        subreddits.addIfAbsent(subreddit);
        if (!ordered) subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        EventBus.getInstance().post(new FavouritesChangedEvent());

        save();
    }

    /**
     * Copies the items into the existing list instead of keeping the argument, so earlier
     * getSubreddits callers see the new contents.
     */
    public void setSubreddits(StringSortList subreddits) {
        // A chosen order keeps the names still subscribed where they were; new ones go last.
        if (ordered) this.subreddits.removeIf(name -> !subreddits.contains(name));
        else this.subreddits.clear();
        this.subreddits.addAllFromList(subreddits);
        if (!ordered) this.subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        EventBus.getInstance().post(new FavouritesChangedEvent());

        save();
    }

    public void loadSubreddits() {
        SharedPreferences accountPrefs = PreferenceHelper.getAccountPreferences(getPrefsName());
        // Builds a fresh list object from the account-scoped preferences. An empty set gives an
        // empty list.
        subreddits = new StringSortList(accountPrefs.getStringSet("user_subreddits", new HashSet<>()));
        // The order chosen on the manage screen is saved beside the set, and used when present.
        String order = accountPrefs.getString("user_subreddits_order", null);
        ordered = order != null;
        if (ordered) subreddits = new StringSortList(StringUtils.split(order, ','));
        else subreddits.sortWithMode(StringSortList.MODE_DEFAULT);
    }

    /**
     * With true, keeps the list in the order it has now (as the manage screen left it, dragged or
     * sorted) through later changes; with false, sorts it A-Z again. Saves either way.
     */
    public void setOrdered(boolean ordered) {
        this.ordered = ordered;
        if (!ordered) subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        EventBus.getInstance().post(new FavouritesChangedEvent());
        save();
    }

    /** Saves the set, and the order beside it while one is chosen. */
    private void save() {
        PreferenceHelper.getAccountPreferences(getPrefsName()).edit()
                .putStringSet("user_subreddits", subreddits.toSet())
                .putString("user_subreddits_order", ordered ? StringUtils.join(subreddits, ',') : null).apply();
    }

    public void removeSubreddit(String name) {
        subreddits.removeIgnoreCase(name);
        if (!ordered) subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

        // Unsubscribing also removes the subreddit from favourites.
        FavouriteSubredditManager.getInstance().remove(name);

        EventBus.getInstance().post(new FavouritesChangedEvent());

        save();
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
