/*
 * Keeps a per-account list of recently visited entries as one preference string, joined with a
 * separator and stored under "_visited_". addVisited appends or moves an entry to the end and
 * trims the list to the 20 newest. removeVisited drops one entry, and clearHistory deletes the
 * key. Each of them posts a VisitedChangedEvent so listeners can reload. Reads go through
 * getRawHistory, which returns null when recording is off or nothing is stored, and getHistoryList
 * turns that into a newest-first list. Under Robolectric the writers return early and hasHistory
 * reports false.
 */
package app.helpers;

import android.content.SharedPreferences;

import bus.EventBus;
import app.debug.Logger;
import app.debug.TestEnvironment;
import app.debug.TextChecks;
import events.VisitedChangedEvent;
import app.ui.StringSortList;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.Collections;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public final class VisitedHistory {

    /**
     * Once the list grows past this count, the oldest entries at the front are dropped.
     */
    private static final int HISTORY_SIZE = 20;

    /**
     * Entries are joined with this text when stored and split on it when read, so an entry must
     * not contain it.
     */
    private static final String SEPARATOR = "###VISITED###";

    public static void clearHistory() {
        if(TestEnvironment.isRobolectric()) {
            return;
        }

        PreferenceHelper.getAccountPreferences("VisitedManager").edit()
                .remove("_visited_").apply();
        
        // SharedPreferences apply() updates the in-memory values at once, so listeners that read
        // straight after this event already see the cleared history.
        EventBus.getInstance().post(new VisitedChangedEvent());
    }

    /**
     * Entries are stored oldest first, so reversing puts the most recent visit at index 0. With no
     * history, an empty list is returned rather than null.
     */
    public static StringSortList getHistoryList() {
        if (VisitedHistory.getRawHistory() != null) {
            StringSortList list = new StringSortList(VisitedHistory.getRawHistory());
            Collections.reverse(list);
            return list;
        } else {
            return new StringSortList();
        }
    }

    public static String[] getRawHistory() {
        // With recording off, every reader sees no history, even if a string from earlier is still
        // stored.
        if (!SettingsSingleton.settings().recordHistory) {
            return null;
        }

        SharedPreferences sharedPref = PreferenceHelper.getAccountPreferences("VisitedManager");

        if (sharedPref.contains("_visited_")) {
            String historyString = sharedPref.getString("_visited_", null);
            // An empty stored string is treated the same as a missing key.
            if (TextChecks.isNullOrEmpty(historyString)) { return null; }
            return historyString.split(SEPARATOR);
        } else {
            return null;
        }
    }

    public static boolean hasHistory() {
        if(TestEnvironment.isRobolectric()) {
            return false;
        }

        return ArrayUtils.isNotEmpty(getRawHistory());
    }

    /**
     * Matching ignores case. If nothing is stored, nothing is written, but the event is still
     * posted.
     */
    public static void removeVisited(String visted) {
        if(TestEnvironment.isRobolectric()) {
            return;
        }

        String[] rawHistory = getRawHistory();

        if (rawHistory != null) {
            StringSortList list = new StringSortList(rawHistory);
            list.removeIgnoreCase(visted);

            // Removing the last entry deletes the key, so getRawHistory then returns null instead
            // of an empty array.
            if (list.size() == 0) {
                PreferenceHelper.getAccountPreferences("VisitedManager").edit().remove("_visited_").apply();
            } else {
                PreferenceHelper.getAccountPreferences("VisitedManager").edit().putString("_visited_", StringUtils.join(list.toStringArray(), SEPARATOR)).apply();
            }
        }

        EventBus.getInstance().post(new VisitedChangedEvent());
    }

    public static void addVisited(String toAdd) {
        // This log line runs before the Robolectric check, so it is written in tests too.
        Logger.logDebugWithTag("VisitedManager", "Saving visited: " + toAdd);

        if(TestEnvironment.isRobolectric()) {
            return;
        }

        if (TextChecks.isNullOrEmpty(toAdd)) { return; }
        if (!SettingsSingleton.settings().recordHistory) { return; }

        StringSortList list = new StringSortList();

        if (getRawHistory() != null) {
            list.addArrayIfAbsent(getRawHistory());
        }

        // Remove then add so the entry moves to the end
        list.remove(toAdd);
        list.add(toAdd);

        // Example: with 20 entries stored, adding a new one makes 21, and one pass removes index
        // 0, the oldest visit.
        while (list.size() > HISTORY_SIZE) {
            list.remove(0);
        }

        if (list.size() == 0) {
            PreferenceHelper.getAccountPreferences("VisitedManager").edit().remove("_visited_").apply();
        } else {
            PreferenceHelper.getAccountPreferences("VisitedManager").edit().putString("_visited_", StringUtils.join(list.toStringArray(), SEPARATOR)).apply();
        }

        EventBus.getInstance().post(new VisitedChangedEvent());
    }
}
