/*
 * Keeps the user's ordered list of comment toolbar action ids as a process-wide singleton, stored
 * in account preferences as a comma-separated string. Loading parses the stored string and falls
 * back to all twelve actions in a fixed order when the string is empty or absent. It then removes
 * and appends ids to match the per-action settings flags and saves the result. Static lookups map
 * each id to its icon, title and enabled flag, and throw for any id outside the twelve.
 */
package app.helpers;

import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

import account.AccountUtils;

public final class CommentActionsManager {
    /**
     * These ids are the values written to preferences, so renumbering one changes what existing
     * saved lists mean. Declaration order differs from numeric order: images is 4 and collapse all
     * is 5.
     */
    public static final int ACTION_REPLY = 0;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_OTHER = 2;
    public static final int ACTION_ABOUT = 3;
    public static final int ACTION_COLLAPSE_ALL = 5;
    public static final int ACTION_IMAGES = 4;
    public static final int ACTION_SETTINGS = 7;
    public static final int ACTION_SORT = 8;
    public static final int ACTION_SPORTS_MODE = 6;
    public static final int ACTION_SEARCH = 9;
    public static final int ACTION_RECENTS = 10;
    public static final int ACTION_TRANSLATE = 11;
    private static CommentActionsManager instance;
    private static final Object lock = new Object();
    /**
     * Order here is display order. getActions returns this same list, so changes callers make to
     * it are written out only when save runs.
     */
    ArrayList<Integer> actions;

    private CommentActionsManager() {
        load();
    }

    /**
     * Brings one id in line with its setting: a disabled id that is present is removed, and an
     * enabled id that is absent is appended at the end. Returns true only when the list changed.
     */
    private boolean toggleAction(int action) {
        if (!isActionEnabled(action) && actions.contains(action)) {
            // Removes by position through indexOf, because passing the int itself would select the
            // remove(int) overload and drop whatever sits at that index.
            actions.remove(actions.indexOf(action));
            return true;
        } else if (isActionEnabled(action) && !actions.contains(action)) {
            actions.add(action);
            return true;
        } else {
            return false;
        }
    }

    public static int getActionIcon(int action) {
        switch (action) {
            case ACTION_ABOUT:
                return R.drawable.ic_info_outline_black_24dp;
            case ACTION_OTHER:
                return R.drawable.outline_mode_comment_24;
            case ACTION_REFRESH:
                return R.drawable.ic_refresh_white_24dp;
            case ACTION_REPLY:
                return R.drawable.outline_reply;
            case ACTION_COLLAPSE_ALL:
                return R.drawable.arrow_collapse;
            case ACTION_IMAGES:
                return R.drawable.outline_image_24;
            case ACTION_SPORTS_MODE:
                return R.drawable.outline_sports_football_24;
            case ACTION_SETTINGS:
                return R.drawable.outline_settings_24;
            case ACTION_SORT:
                return R.drawable.outline_sort_24;
            case ACTION_SEARCH:
                return R.drawable.outline_search_24;
            case ACTION_RECENTS:
                return R.drawable.outline_restore_24;
            case ACTION_TRANSLATE:
                return R.drawable.outline_translate_24;
        }
        throw new RuntimeException("Unknown action: " + action);
    }

    public static CommentActionsManager getInstance() {
        // Lazily creates the instance under a shared lock, so the first caller runs load, and the
        // preference write that load triggers, on its own thread.
        synchronized (lock) {
            if (instance == null) {
                instance = new CommentActionsManager();
            }

            return instance;
        }
    }

    public static boolean isActionEnabled(int action) {
        switch (action) {
            case ACTION_ABOUT:
                return SettingsSingleton.settings().comment_action_about;
            case ACTION_OTHER:
                return SettingsSingleton.settings().comment_action_other;
            case ACTION_REFRESH:
                return SettingsSingleton.settings().comment_action_refresh;
            case ACTION_RECENTS:
                return SettingsSingleton.settings().comment_action_recents;
            case ACTION_REPLY:
                return SettingsSingleton.settings().comment_action_reply;
            case ACTION_COLLAPSE_ALL:
                return SettingsSingleton.settings().comment_action_collapse_all;
            case ACTION_IMAGES:
                return SettingsSingleton.settings().comment_action_images;
            case ACTION_SPORTS_MODE:
                return SettingsSingleton.settings().comment_action_sports_mode;
            case ACTION_SETTINGS:
                return SettingsSingleton.settings().comment_action_settings;
            case ACTION_SORT:
                return SettingsSingleton.settings().comment_action_sort;
            case ACTION_SEARCH:
                return SettingsSingleton.settings().comment_action_search;
            case ACTION_TRANSLATE:
                // Translate also needs AccountUtils.canTranslate(), so it drops out of the list
                // when that check fails, even with the setting on.
                return SettingsSingleton.settings().comment_action_translate && AccountUtils.canTranslate();
        }
        throw new RuntimeException("Unknown action: " + action);
    }

    private static String getPrefsName() {
        return "CommentActionsManager";
    }

    public static String getActionTitle(int action) {
        switch (action) {
            case ACTION_ABOUT:
                return "About";
            case ACTION_OTHER:
                return "Other\nDiscussions";
            case ACTION_REFRESH:
                return "Refresh";
            case ACTION_REPLY:
                return "Reply";
            case ACTION_IMAGES:
                return "View\nimages";
            case ACTION_COLLAPSE_ALL:
                return "Collapse\nall";
            case ACTION_SPORTS_MODE:
                return "Sports\nmode";
            case ACTION_SETTINGS:
                return "Settings";
            case ACTION_SORT:
                return "Sort";
            case ACTION_SEARCH:
                return "Search";
            case ACTION_RECENTS:
                return "Recents";
            case ACTION_TRANSLATE:
                return "Translate\nall";
        }
        throw new RuntimeException("Unknown action: " + action);
    }

    /**
     * Despite the name, it syncs every id with its setting in this order and then saves. With
     * stored "0,4" and only reply and refresh enabled, refresh is appended to give [0,4,1], images
     * is then removed, and "0,1" is saved.
     */
    public void enableAllActions() {
        toggleAction(ACTION_REPLY);
        toggleAction(ACTION_REFRESH);
        toggleAction(ACTION_OTHER);
        toggleAction(ACTION_ABOUT);
        toggleAction(ACTION_IMAGES);
        toggleAction(ACTION_COLLAPSE_ALL);
        toggleAction(ACTION_SPORTS_MODE);
        toggleAction(ACTION_SETTINGS);
        toggleAction(ACTION_SORT);
        toggleAction(ACTION_SEARCH);
        toggleAction(ACTION_RECENTS);
        toggleAction(ACTION_TRANSLATE);
        save();
    }

    public ArrayList<Integer> getActions() {
        return actions;
    }

    public void load() {
        SharedPreferences settings = PreferenceHelper.getAccountPreferences(getPrefsName());

        actions = new ArrayList<>();
        // StringUtils.split returns null for a missing value and an empty array for an empty
        // string. A non-numeric piece makes Integer.parseInt throw.
        String[] actionSplits = StringUtils.split(settings.getString("new_comment_actions", null), ",");

        if (actionSplits != null) {
            for (String actionString : actionSplits) {
                actions.add(Integer.parseInt(actionString));
            }
        }

        // An empty list, including one saved after every action was disabled, is refilled with the
        // defaults and then pruned again by enableAllActions.
        if (this.actions.isEmpty()) {
            actions.add(ACTION_REPLY);
            actions.add(ACTION_REFRESH);
            actions.add(ACTION_OTHER);
            actions.add(ACTION_ABOUT);
            actions.add(ACTION_IMAGES);
            actions.add(ACTION_COLLAPSE_ALL);
            actions.add(ACTION_SPORTS_MODE);
            actions.add(ACTION_SETTINGS);
            actions.add(ACTION_SORT);
            actions.add(ACTION_SEARCH);
            actions.add(ACTION_RECENTS);
            actions.add(ACTION_TRANSLATE);
        }

        enableAllActions();
    }

    public void reset() {
        // Clears the stored list so that the reload starts from the defaults, filtered by the
        // current settings.
        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().remove("new_comment_actions").commit();
        load();
    }

    public void save() {
        StringBuilder builder = new StringBuilder();

        // Joins ids with commas and no trailing separator, so [0,1,3] becomes "0,1,3", the form
        // load parses back.
        for (int i = 0; i < actions.size(); i++) {
            builder.append(actions.get(i));
            if (i + 1 < actions.size()) {
                builder.append(",");
            }
        }

        PreferenceHelper.getAccountPreferences(getPrefsName()).edit().putString("new_comment_actions", builder.toString()).apply();
    }
}
