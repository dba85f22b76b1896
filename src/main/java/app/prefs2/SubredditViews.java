package app.prefs2;

import android.text.TextUtils;

import com.jalvavik.reddit_sync.singleton.UiSingleton;

import app.debug.TextChecks;

import java.util.HashMap;
import java.util.Locale;

import bus.BusProvider;
import app.events.FavouritesChangedEvent;

/**
 * Per-subreddit UI mode overrides, with keys lower-cased using Locale.ENGLISH and persisted as
 * integers under "per_sub_views_".
 */
public final class SubredditViews {
    static HashMap<String, Integer> viewOverrides = new HashMap<>();

    // Returns the default UI mode
    private static int defaultViews() {
        // Without an override, the current global UI mode is used.
        return UiSingleton.getInstance().getUiMode();
    }

    // Gets the view preference for a specific subreddit
    public static int getViews(String subreddit) {
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return defaultViews();
        }

        if (hasViewsOverride(subreddit)) {
            // Reached only when the key exists, so unboxing the Integer cannot hit a missing
            // entry.
            return viewOverrides.get(subreddit.toLowerCase(Locale.ENGLISH));
        }

        return defaultViews();
    }

    // Checks if we have a view preference for a specific subreddit
    public static boolean hasViewsOverride(String subreddit) {
        // This method is null-safe and returns false for null or empty names.
        if (TextUtils.isEmpty(subreddit)) {
            return false;
        }

        subreddit = subreddit.toLowerCase(Locale.ENGLISH);
        return viewOverrides.containsKey(subreddit);
    }

    public static void init() {
        loadViews();
    }

    // Loads the views settings
    static void loadViews() {
        // Load the views
        PrefsMapStore.loadIntMap("per_sub_views_", viewOverrides);
    }

    // Removes a view for a specific subreddit
    public static void removeViews(String subreddit) {
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return;
        }

        // The event is posted first. saveViews then rewrites the whole map.
        viewOverrides.remove(subreddit.toLowerCase(Locale.ENGLISH));
        BusProvider.getInstance().post(new FavouritesChangedEvent());
        saveViews();
    }

    // Saves all the view settings
    public static void saveViews() {
        PrefsMapStore.saveIntMap("per_sub_views_", viewOverrides);
    }

    // Sets a view for a specific subreddit
    public static void setViews(String subreddit, int views) {
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return;
        }

        // Overwrites any earlier mode for the same name in any letter case.
        viewOverrides.put(subreddit.toLowerCase(Locale.ENGLISH), views);
        BusProvider.getInstance().post(new FavouritesChangedEvent());
        saveViews();
    }
}
