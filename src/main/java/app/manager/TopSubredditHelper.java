/*
 * Counts subreddit visits per account, stored in preferences under "top_subreddits_new" as
 * "name::count" strings, and mirrors the four most visited names as Android dynamic launcher
 * shortcuts. Each change follows load, modify, save: loadTopSubreddits parses the set into a map,
 * the caller edits it, and saveTopSubreddits writes it back, rebuilds shortcuts and posts
 * FavouritesChangedEvent. Shortcut icons are fetched one name at a time through a Glide chain that
 * ends in publishShortcuts. With the recordTopSubreddits setting off, loads see an empty map and
 * saves remove shortcuts instead of writing.
 */
package app.manager;

import bus.EventBus;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;
import app.debug.TestEnvironment;
import app.debug.TextChecks;
import app.events.FavouritesChangedEvent;
import app.fonts.SubredditUtils;
import app.helpers.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public final class TopSubredditHelper {

    static final String LOG_TAG = "q";

    /**
     * Deletes all stored counts for the current account and clears every dynamic shortcut; under
     * Robolectric it returns before touching preferences or ShortcutManager.
     */
    public static void resetTopSubreddits() {
        if (TestEnvironment.isRobolectric()) {
            return;
        }

        PreferenceHelper.getAccountPreferences("TopSubredditHelper").edit().remove("top_subreddits_new").apply();
        removeShortcuts();
    }

    /**
     * Dynamic shortcuts exist only from API 25 (N_MR1), so older devices skip this; any exception
     * is logged rather than thrown, so callers never fail on shortcut errors.
     */
    private static void removeShortcuts() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = RedditApplication.getContext().getSystemService(ShortcutManager.class);
                shortcutManager.removeAllDynamicShortcuts();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Takes the subreddit's count out of the stored map instead of adding to it. It uses the same
     * filters as countSubredditVisit except the full-subreddit check. The save runs even when
     * nothing was removed, so shortcuts are rebuilt and the event is posted either way.
     */
    public static void recordSubredditVisit(Context context, String subreddit) {
        // No empty subreddits
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return;
        }

        Logger.logDebug("Saving sub visit: " + subreddit);

        // Don't save mod subreddits
        if (SubredditUtils.isModSubreddit(subreddit)) {
            Logger.logDebug("Mod sub visit skipped: " + subreddit);
            return;
        }

        // Don't save frontpage
        if (SubredditUtils.isFrontPage(subreddit)) {
            Logger.logDebug("Saving sub visit skipped: " + subreddit);
            return;
        }

        // Don't save all
        if (SubredditUtils.isAll(subreddit)) {
            Logger.logDebug("Saving sub visit skipped: " + subreddit);
            return;
        }

        // Don't save popular
        if (SubredditUtils.isPopular(subreddit)) {
            Logger.logDebug("Saving sub visit skipped: " + subreddit);
            return;
        }

        // Get the top subreddits
        Map<String, Integer> topSubreddits = loadTopSubreddits();

        // Remove the subreddit's visits
        if (topSubreddits.get(subreddit) != null) {
            topSubreddits.remove(subreddit);
        }

        // Save the new values
        saveTopSubreddits(context, topSubreddits);
    }

    /**
     * Adds one to the subreddit's stored count, or starts it at 1, then saves. Example: with
     * {pics=2} stored, a visit to "pics" saves {pics=3}, while "Pics" adds a separate Pics=1
     * because keys are case-sensitive.
     */
    public static void countSubredditVisit(Context context, String subreddit) {
        // No empty subreddits
        if (TextChecks.isNullOrEmpty(subreddit)) {
            return;
        }

        Logger.logDebug("Saving sub visit: " + subreddit);

        // Don't save mod subreddits
        if (SubredditUtils.isModSubreddit(subreddit)) {
            Logger.logDebug("Mod sub visit skipped: " + subreddit);
            return;
        }

        // Don't save frontpage
        if (SubredditUtils.isFrontPage(subreddit)) {
            Logger.logDebug("Saving sub visit skipped: " + subreddit);
            return;
        }

        // Don't save all
        if (SubredditUtils.isAll(subreddit)) {
            Logger.logDebug("Saving sub visit skipped: " + subreddit);
            return;
        }

        // Don't save popular
        if (SubredditUtils.isPopular(subreddit)) {
            Logger.logDebug("Saving sub visit skipped: " + subreddit);
            return;
        }

        // Don't save full subreddits
        if (SubredditUtils.isFullSubreddit(subreddit)) {
            Logger.logDebug("Saving full sub visit skipped: " + subreddit);
            return;
        }

        // Get the top subreddits
        Map<String, Integer> topSubreddits = loadTopSubreddits();

        // Load previous visits
        if (topSubreddits.get(subreddit) != null) {
            topSubreddits.put(subreddit, topSubreddits.get(subreddit) + 1);
        } else {
            topSubreddits.put(subreddit, 1);
        }

        // Save the new values
        saveTopSubreddits(context, topSubreddits);
    }

    /**
     * Returns every counted name, most visited first. sortByCount orders ascending, so reversing
     * it puts the largest count first. With {a=3, b=5, c=3} the sorted keys are c, a, b and the
     * result is b, a, c, so ties come out A-Z.
     */
    public static String[] getTopSubreddits() {
        Map<String, Integer> topSubreddits = loadTopSubreddits();
        Map<String, Integer> sortedTopSubreddits = sortByCount(topSubreddits);

        Logger.logDebugWithTag(LOG_TAG, "Top values: " + sortedTopSubreddits);
        ArrayList<String> sortedKeyList = new ArrayList<>(sortedTopSubreddits.keySet());
        Collections.reverse(sortedKeyList);
        return sortedKeyList.toArray(new String[sortedKeyList.size()]);
    }

    /**
     * Null when the name has no entry or recording is off; the lookup is case-sensitive.
     */
    public static Integer getVisitCount(String subreddit) {
        Map<String, Integer> topSubreddits = loadTopSubreddits();
        return topSubreddits.get(subreddit);
    }

    /**
     * While recordTopSubreddits is off, every reader gets an empty map as if nothing was counted,
     * though the stored set is kept.
     */
    private static Map<String, Integer> loadTopSubreddits() {
        // Return empty list if nothing is stored
        if (!PreferenceHelper.getAccountPreferences("TopSubredditHelper").contains("top_subreddits_new") || !SettingsSingleton.settings().recordTopSubreddits) {
            return new HashMap<>();
        }

        // Return subreddits otherwise
        Set<String> itemSet = PreferenceHelper.getAccountPreferences("TopSubredditHelper").getStringSet("top_subreddits_new", new HashSet<>());
        HashMap<String, Integer> itemMap = new HashMap<>();
        for (String subSubreddit : itemSet) {
            // Get the name
            final String[] items = subSubreddit.split("::");
            Logger.logDebugWithTag(LOG_TAG, "Loading sub: " + items[0] + " : " + items[1]);
            itemMap.put(items[0], Integer.parseInt(items[1]));
        }

        return itemMap;
    }

    /**
     * With recording on, this replaces the stored set with the whole map, refreshes shortcuts and
     * posts FavouritesChangedEvent. With it off, nothing is written and shortcuts are removed, so
     * existing stored counts stay as they were.
     */
    private static void saveTopSubreddits(Context context, Map<String, Integer> topSubreddits) {
        if (SettingsSingleton.settings().recordTopSubreddits) {
            final Set<String> itemSet = new HashSet<>();
            Iterator<String> iterator = topSubreddits.keySet().iterator();
            while (iterator.hasNext()) {
                String subreddit = iterator.next();
                Logger.logDebugWithTag(LOG_TAG, "Saving sub: " + subreddit + " : " + topSubreddits.get(subreddit));
                // Example: pics with 3 visits is stored as "pics::3".
                itemSet.add(subreddit + "::" + Integer.toString(topSubreddits.get(subreddit)));
            }
            PreferenceHelper.getAccountPreferences("TopSubredditHelper").edit().putStringSet("top_subreddits_new", itemSet).apply();

            // Update shortcuts
            updateShortcuts(context, topSubreddits);

            // Post event
            EventBus.getInstance().post(new FavouritesChangedEvent());
        } else {
            removeShortcuts();
        }
    }

    // Load top four subreddits as shortcuts
    private static void updateShortcuts(Context context, Map<String, Integer> subredditCount) {
        // Below API 25 nothing happens. An empty top list clears the shortcuts; otherwise the icon
        // chain starts at index 0 and publishes when it reaches the last name. Exceptions raised
        // during this call are logged, not rethrown.
        Logger.logDebugWithTag(LOG_TAG, "Updating shortcuts!");
        try {
            // Only do  stuff on new phones
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

                // Get subreddit names
                String[] subreddits = getTopFourSubreddits(subredditCount);
                // There is one slot per name, all null at first; a slot still null at publish time
                // gets the bundled shortcut icon.
                Bitmap[] bitmaps = new Bitmap[subreddits.length];

                if (subreddits.length == 0) {
                    removeShortcuts();
                } else {
                    updateShortcutIcon(subreddits, bitmaps, 0);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Uses the same order as getTopSubreddits, cut to at most four names; Math.min keeps subList
     * in range, so two counted names give subList(0, 2).
     */
    static String[] getTopFourSubreddits(Map<String, Integer> subredditCount) {
        Map<String, Integer> sortedTopSubreddits = sortByCount(subredditCount);

        Logger.logDebugWithTag(LOG_TAG, "Top values: " + sortedTopSubreddits);
        ArrayList<String> sortedKeyList = new ArrayList<>(sortedTopSubreddits.keySet());
        Collections.reverse(sortedKeyList);
        ArrayList<String> topFour = new ArrayList<>(sortedKeyList.subList(0, Math.min(4, sortedKeyList.size())));

        return topFour.toArray(new String[topFour.size()]);
    }

    /**
     * Handles one name per call and moves to index + 1 only after that name's icon step finishes.
     * Names are therefore processed strictly in order, and publishShortcuts runs once, from the
     * last index. Stored icons are loaded as circle-cropped bitmaps.
     */
    private static void updateShortcutIcon(String[] subreddits, Bitmap[] bitmaps, int index) {
        // Get the subreddit image
        String icon = SubredditIconManager.getInstance().getIcon(subreddits[index]);

        Logger.logDebug("Updating shortcuts:" + icon);

        // Names without a stored icon skip loading and go straight to the next index.
        if (StringUtils.isNotEmpty(icon)) {
            // Load the icon as a bitmap
            com.bumptech.glide.Glide.u(RedditApplication.getContext()).asBitmap().load(icon).transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop()).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                // d keeps the loaded bitmap in this name's slot and then continues the chain.
                @Override
                public void d(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                    Logger.logDebug("Updating shortcuts:" + bitmap);

                    // Store the bitmap
                    bitmaps[index] = bitmap;

                    // Update the next shortcut
                    if (index < subreddits.length - 1) {
                        updateShortcutIcon(subreddits, bitmaps, index + 1);
                    } else {
                        // We're done, publish the result
                        publishShortcuts(subreddits, bitmaps);
                    }
                }

                // e continues the chain without a bitmap, leaving this slot null so the shortcut
                // falls back to the bundled icon.
                @Override
                public void e(Drawable errorDrawable) {
                    Logger.logDebug("Updating shortcuts: failed");
                    // Update the next shortcut
                    if (index < subreddits.length - 1) {
                        updateShortcutIcon(subreddits, bitmaps, index + 1);
                    } else {
                        // We're done, publish the result
                        publishShortcuts(subreddits, bitmaps);
                    }
                }
            });
        } else {
            // Update the next shortcut
            if (index < subreddits.length - 1) {
                updateShortcutIcon(subreddits, bitmaps, index + 1);
            } else {
                // We're done, publish the result
                publishShortcuts(subreddits, bitmaps);
            }
        }
    }

    /**
     * Builds one shortcut per name in top-first order. Each uses the name as its id and both
     * labels, with a VIEW intent on the app's subreddit URI for that name.
     */
    private static void publishShortcuts(String[] subreddits, Bitmap[] bitmaps) {
        List<ShortcutInfo> shortcuts = new ArrayList<>();

        Logger.logDebug("Updating shortcuts:" + subreddits.length);
        for (Bitmap bitmap : bitmaps) {
            Logger.logDebug("Updating shortcuts:" + bitmap);
        }

        for (int i = 0; i < subreddits.length; i++) {
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(RedditApplication.getContext(), subreddits[i]).setShortLabel(subreddits[i]).setLongLabel(subreddits[i]).setIntent(new Intent("android.intent.action.VIEW", Uri.parse("sync://reddit.com/r/" + subreddits[i])));

            // A slot left null, from a missing icon or a failed load, uses the bundled subreddit
            // shortcut resource.
            if (bitmaps[i] != null) {
                builder = builder.setIcon(Icon.createWithBitmap(bitmaps[i]));
            } else {
                builder = builder.setIcon(Icon.createWithResource(RedditApplication.getContext(), R.mipmap.ic_shortcut_subreddit));
            }

            shortcuts.add(builder.build());
        }

        //Add app shortcuts
        ShortcutManager shortcutManager = RedditApplication.getContext().getSystemService(ShortcutManager.class);
        // setDynamicShortcuts replaces the whole dynamic set. With iconShortcuts off or no
        // shortcuts built, all dynamic shortcuts are removed instead, so turning the setting off
        // clears them at the next save.
        if (shortcuts.size() > 0 && SettingsSingleton.settings().iconShortcuts) {
            boolean success = shortcutManager.setDynamicShortcuts(shortcuts);
            Logger.logDebugWithTag(LOG_TAG, "Set dynamic shortcuts: " + success);
        } else {
            shortcutManager.removeAllDynamicShortcuts();
        }
    }

    /**
     * Orders entries by count ascending and, on equal counts, by name descending ignoring case,
     * then keeps that order in a LinkedHashMap; callers reverse it to get most visited first with
     * ties A-Z.
     */
    static Map<String, Integer> sortByCount(Map<String, Integer> unsortedValues) {
        // 1. Convert Map to List of Map entries
        List<Map.Entry<String, Integer>> list = new LinkedList<>(unsortedValues.entrySet());

        // 2. Sort list with Collections.sort(), provide a custom Comparator
        Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                int valueResult = o1.getValue().compareTo(o2.getValue());
                if (valueResult != 0) {
                    return valueResult;
                } else {
                    // The arguments are swapped here, which makes the name order descending: in a
                    // count tie between "a" and "c", "c" sorts first.
                    return o2.getKey().compareToIgnoreCase(o1.getKey());
                }
            }
        });

        // 3. Loop the sorted list and put it into a new insertion order Map LinkedHashMap
        Map<String, Integer> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }

        return sortedMap;
    }
}
