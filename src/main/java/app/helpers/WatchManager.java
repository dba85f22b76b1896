/*
 * Keeps a per-account map from lower-cased subreddit names to a watch condition, stored as one
 * preference string of "name:condition" entries joined by ";" under "WATCH_KEY". Every read goes
 * through loadWatchMap, which parses the string afresh. Every write rebuilds the whole string from
 * the map and saves it with a synchronous commit. toggleWatch removes a watch directly, while its
 * other branch only opens WatchDialog. Unwatching also posts SubredditWatchedEvent and calls
 * setupWatchJob again.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.jalvavik.reddit_sync.jobs.WatchSubredditJob;

import app.bottomsheet.FragmentLauncher;
import bus.EventBus;
import app.dialogs2.WatchDialog;
import app.events.SubredditWatchedEvent;
import app.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public final class WatchManager {
    /**
     * Deleting the key instead of storing an empty string keeps hasWatchedSubs accurate, because
     * it tests only whether the key exists.
     */
    protected static boolean clearWatchKeys() {
        SharedPreferences.Editor mEditor = PreferenceHelper.getAccountPreferences("WatchHelper").edit();
        mEditor.remove("WATCH_KEY");
        return mEditor.commit();
    }

    /**
     * The -1 limit keeps a trailing empty part, so "pics:" gives ("pics", ""). Parts after a
     * second colon are dropped, and an entry with no colon makes split[1] throw
     * ArrayIndexOutOfBoundsException.
     */
    protected static Pair<String, String> splitWatchEntry(String watchEntry) {
        String[] split = watchEntry.split(":", -1);
        return new Pair<>(split[0], split[1]);
    }

    /**
     * Lower-casing makes "Pics" and "pics" the same name. Returns null when the name is not
     * watched.
     */
    public static String getWatchedValue(String subreddit) {
        String cleaned = StringUtils.lowerCase(subreddit);

        if (isWatching(cleaned)) {
            return loadWatchMap().get(cleaned);
        }

        return null;
    }

    /**
     * The set comes from a freshly parsed map, so changing it does not change what is stored.
     */
    public static Set<String> getWatchedNames() {
        return loadWatchMap().keySet();
    }

    public static boolean hasWatchedSubs() {
        return PreferenceHelper.getAccountPreferences("WatchHelper").contains("WATCH_KEY");
    }

    public static boolean isWatching(String subreddit) {
        String cleaned = StringUtils.lowerCase(subreddit);
        return loadWatchMap().containsKey(cleaned);
    }

    /**
     * A missing or empty string gives an empty map. If a name appears twice in the string, its
     * last condition wins.
     */
    protected static HashMap<String, String> loadWatchMap() {
        HashMap<String, String> map = new HashMap<>();

        SharedPreferences preferences = PreferenceHelper.getAccountPreferences("WatchHelper");
        String watchKeys = preferences.getString("WATCH_KEY", null);

        String[] subs = null;
        if (!TextUtils.isEmpty(watchKeys)) { subs = watchKeys.split(";"); }

        if (ArrayUtils.isNotEmpty(subs)) {
            for (String sub : subs) {
                Pair<String, String> entry = splitWatchEntry(sub);
                map.put(entry.first, entry.second);
            }
        }

        return map;
    }

    /**
     * Returns the commit result. HashMap iteration order is not specified, so the saved order of
     * entries can change on each rewrite.
     */
    protected static boolean removeWatch(String subreddit) {
        subreddit = StringUtils.lowerCase(subreddit);

        HashMap<String, String> currentMap = loadWatchMap();
        List<String> currentList = new ArrayList<>();

        currentMap.remove(subreddit);

        if (currentMap.size() > 0) {
            Iterator<String> it = currentMap.keySet().iterator();
            while (it.hasNext()) {
                String sub = it.next();
                currentList.add(WatchManager.encodeWatchEntry(sub, currentMap.get(sub)));
            }

            String newWatchString = StringUtils.join(currentList, ";");

            SharedPreferences.Editor mEditor = PreferenceHelper.getAccountPreferences("WatchHelper").edit();
            mEditor.putString("WATCH_KEY", newWatchString);
            return mEditor.commit();
        } else {
            return clearWatchKeys();
        }
    }

    /**
     * Replaces any earlier condition for the name. The map then has at least this one entry, so
     * the saved string is never empty.
     */
    public static boolean addWatch(String subreddit, String condition) {
        subreddit = StringUtils.lowerCase(subreddit);

        HashMap<String, String> currentMap = loadWatchMap();
        List<String> currentList = new ArrayList<>();

        currentMap.remove(subreddit);
        currentMap.put(subreddit, condition);

        Iterator<String> it = currentMap.keySet().iterator();
        while (it.hasNext()) {
            String sub = it.next();
            currentList.add(WatchManager.encodeWatchEntry(sub, currentMap.get(sub)));
        }

        String newWatchString = StringUtils.join(currentList, ";");

        SharedPreferences.Editor mEditor = PreferenceHelper.getAccountPreferences("WatchHelper").edit();
        mEditor.putString("WATCH_KEY", newWatchString);
        return mEditor.commit();
    }

    /**
     * Lower-cases the name again so that stored entries match the keys isWatching looks up.
     */
    protected static String encodeWatchEntry(String sub, String condition) {
        String builder = StringUtils.join(new String[]{StringUtils.lowerCase(sub), ":", condition});

        return builder;
    }

    public static void toggleWatch(Context context, String subreddit) {
        if (isWatching(subreddit)) {
            unwatch(context, subreddit);
        } else {
            watch(context, subreddit);
        }
    }

    /**
     * Removes the watch at once without confirmation, then notifies listeners and calls
     * setupWatchJob with the updated preferences.
     */
    public static void unwatch(Context context, String subreddit) {
        ToastUtils.showToastText(context, "Unwatching: " + subreddit);
        removeWatch(subreddit);
        EventBus.getInstance().post(new SubredditWatchedEvent());
        WatchSubredditJob.setupWatchJob(context);
    }

    /**
     * Stores nothing itself; it opens WatchDialog for the subreddit on the fragment manager that
     * ContextUtils finds for the context.
     */
    public static void watch(Context context, String subreddit) {
        FragmentLauncher.startSubredditFragment(WatchDialog.class, ContextUtils.getFragmentManager(context), subreddit);
    }
}
