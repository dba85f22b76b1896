/*
 * Keeps five filter lists (keywords, domains, subreddits, users, flairs), selected by mode 0 to 4
 * and loaded once from the account "Filter" preferences into a lazily created singleton. Each add
 * or remove changes the in-memory list and then writes the whole list back as a string set under
 * that mode's key, so memory and storage stay in step. reset rebuilds the singleton from storage.
 */
package app.helpers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.debug.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class FilterStore {
    /**
     * Guards only creation and replacement of the singleton; the list operations take no lock.
     */
    private static final Object lock = new Object();

    private static FilterStore instance;
    private ArrayList<String> keywords;
    private ArrayList<String> domains;
    private ArrayList<String> subreddits;
    private ArrayList<String> users;
    private ArrayList<String> flairs;

    private FilterStore() {
        keywords = loadFilters(0);
        domains = loadFilters(1);
        subreddits = loadFilters(2);
        users = loadFilters(3);
        flairs = loadFilters(4);
    }

    public static FilterStore getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new FilterStore();
            }
            return instance;
        }
    }

    /**
     * Returns true only when the filter is non-empty and not already present; a duplicate or empty
     * string changes nothing. The new item is appended at the end, so the list is sorted only as
     * it was loaded.
     */
    public boolean addFilter(int mode, String filter) {
        if (TextUtils.isEmpty(filter)) {
            return false;
        }
        if (!getFilters(mode).contains(filter)) {
            getFilters(mode).add(filter);
            // Stored as a set, so order is lost; loadFilters sorts again on the next load.
            HashSet<String> hashSet = new HashSet<>(getFilters(mode));
            PreferenceHelper.getAccountPreferences("Filter").edit().putStringSet(prefKey(mode), hashSet).apply();
            return true;
        } else {
            return false;
        }
    }

    public void clearFilters(int mode) {
        getFilters(mode).clear();
        PreferenceHelper.getAccountPreferences("Filter").edit().remove(prefKey(mode)).apply();
    }

    /**
     * Returns the live field, so a caller that changes the list directly bypasses storage.
     */
    public ArrayList<String> getFilters(int mode) {
        if (mode == 0) {
            return keywords;
        } else if (mode == 1) {
            return domains;
        } else if (mode == 2) {
            return subreddits;
        } else if (mode == 3) {
            return users;
        } else if (mode == 4) {
            return flairs;
        } else {
            throw new RuntimeException("Invalid mode");
        }
    }

    public String prefKey(int mode) {
        if (mode == 0) {
            return "filter_keyword";
        } else if (mode == 1) {
            return "filter_domain";
        } else if (mode == 2) {
            return "filter_subreddit";
        } else if (mode == 3) {
            return "filter_user";
        } else if (mode == 4) {
            return "filter_flair";
        } else {
            throw new RuntimeException("Invalid mode");
        }
    }

    private ArrayList<String> loadFilters(int mode) {
        SharedPreferences filterPrefs = PreferenceHelper.getAccountPreferences("Filter");
        // An absent key yields an empty set. The returned set is copied before use because
        // SharedPreferences must not have its returned set modified.
        HashSet<String> restored = new HashSet<>(filterPrefs.getStringSet(prefKey(mode), new HashSet<String>()));
        ArrayList<String> filters = new ArrayList<>(restored);
        Collections.sort(filters);
        return filters;
    }

    /**
     * Replaces the shared instance only; the object this is called on keeps its old lists, so
     * callers must fetch getInstance() again to see reloaded data.
     */
    public void reset() {
        synchronized (lock) {
            instance = new FilterStore();
        }
    }

    public void removeFilter(int mode, String filter) {
        Logger.logDebug("Removing: " + filter);
        if (TextUtils.isEmpty(filter)) {
            return;
        }
        ArrayList<String> currentFilters = getFilters(mode);
        // Removing a filter that isn't present writes nothing.
        if (currentFilters.contains(filter)) {
            currentFilters.remove(filter);
            HashSet<String> hashSet = new HashSet<>(currentFilters);
            PreferenceHelper.getAccountPreferences("Filter").edit().putStringSet(prefKey(mode), hashSet).apply();
        }
    }
}
