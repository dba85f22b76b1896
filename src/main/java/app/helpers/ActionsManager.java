/*
 * Keeps the user's ordered list of quick actions, ids 0 to 24, as a comma-separated string under
 * "actions_new" in account preferences. getInstance builds one instance lazily, and its
 * constructor loads the list. Loading parses the string, falls back to a built-in order when
 * nothing parses, then matches the list against each action's setting and writes it back. Three
 * static switches map each id to an icon, an enabled flag read from SettingsSingleton and a title.
 * All three throw on ids outside 0 to 24, so a new action needs a case in each.
 */
package app.helpers;

import android.content.SharedPreferences;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public final class ActionsManager {
    private static ActionsManager instance;
    /**
     * Guards creation of the shared instance so concurrent first calls build only one.
     */
    private static final Object lock = new Object();
    /**
     * Action ids in display order. getActions hands this live list out, and saveActions writes
     * whatever it holds at that time.
     */
    ArrayList<Integer> actions;

    private ActionsManager() {
        loadActions();
    }

    /**
     * Brings one id in line with its setting instead of flipping it. A disabled id that is in the
     * list loses its first occurrence. An enabled id that is absent is appended at the end. It
     * returns true only when the list changed, so calling it twice in a row changes nothing the
     * second time.
     */
    private boolean toggleAction(int action) {
        if (!isActionEnabled(action) && this.actions.contains(action)) {
            this.actions.remove(this.actions.indexOf(action));
            return true;
        } else if (isActionEnabled(action) && !this.actions.contains(action)) {
            this.actions.add(action);
            return true;
        }
        return false;
    }

    /**
     * Picks the drawable shown for an action id. Only case 7 depends on state beyond the id.
     */
    public static int getActionIcon(int action) {
        switch (action) {
            case 0:
                return R.drawable.notification_clear_all;
            case 1:
                return R.drawable.outline_bookmark_border_24;
            case 2:
                return R.drawable.outline_person_outline_24;
            case 3:
                return R.drawable.outline_edit_24;
            case 4:
                return R.drawable.outline_view_agenda_24;
            case 5:
                return R.drawable.dice_5_outline;
            case 6:
                return R.drawable.incognito;
            case 7:
                // Following the system theme gives the auto icon. Otherwise the icon is the
                // selected one or the outline one, depending on whether night mode is on at the
                // time of the call.
                return NightHelper.isFollowingSystem() ? R.drawable.ic_dark_mode_auto : NightHelper.isNightModeOn() ? R.drawable.ic_dark_mode_selected : R.drawable.outline_dark_mode_24;
            case 8:
                return R.drawable.account_supervisor_outline;
            case 9:
                return R.drawable.outline_settings_24;
            case 10:
                return R.drawable.outline_data_usage_24;
            case 11:
                return R.drawable.ic_filter_list_black_24dp;
            case 12:
                return R.drawable.outline_history_24;
            case 13:
                return R.drawable.account_switch_outline;
            case 14:
                return R.drawable.ic_sort_white_24dp;
            case 15:
                return R.drawable.ic_refresh_white_24dp;
            case 16:
                return R.drawable.ic_info_outline_black_24dp;
            case 17:
                return R.drawable.progress_download;
            case 18:
                return R.drawable.ic_search_white_24dp;
            case 19:
                return R.drawable.outline_access_time_24;
            case 20:
                return R.drawable.swipe;
            case 21:
                return R.drawable.outline_email_24;
            case 22:
                return R.drawable.outline_explore_24;
            case 23:
                return R.drawable.outline_lightbulb_24;
            case 24:
                return R.drawable.chevron_up;
            default:
                throw new RuntimeException("Unknown action");
        }
    }

    /**
     * Creation happens under the lock, so the first caller pays for the preference read in
     * loadActions. Later callers get the same object.
     */
    public static ActionsManager getInstance() {
        ActionsManager actionsManager;
        synchronized (lock) {
            if (instance == null) {
                instance = new ActionsManager();
            }
            actionsManager = instance;
        }
        return actionsManager;
    }

    /**
     * Reads the settings afresh on every call, so the result follows the current settings without
     * a reload.
     */
    public static boolean isActionEnabled(int action) {
        switch (action) {
            case 0:
                return SettingsSingleton.settings().actionsHideRead;
            case 1:
                return SettingsSingleton.settings().actionsSaved;
            case 2:
                return SettingsSingleton.settings().actionsProfile;
            case 3:
                return SettingsSingleton.settings().actionsSubmit;
            case 4:
                return SettingsSingleton.settings().actionsView;
            case 5:
                return SettingsSingleton.settings().actionsRandom;
            case 6:
                // True only when actionsRandomNsfw is on and nsfw is off. With both on, or
                // actionsRandomNsfw off, it is false.
                return (!SettingsSingleton.settings().actionsRandomNsfw || SettingsSingleton.settings().nsfw) ? false : true;
            case 7:
                return SettingsSingleton.settings().actionsDarkMode;
            case 8:
                return SettingsSingleton.settings().actionsFriends;
            case 9:
                return SettingsSingleton.settings().actionsSettings;
            case 10:
                return SettingsSingleton.settings().actionsDataSaving;
            case 11:
                return SettingsSingleton.settings().actionsFilters;
            case 12:
                return SettingsSingleton.settings().actionsRecentlyViewed;
            case 13:
                return SettingsSingleton.settings().actionsToggleAccount;
            case 14:
                // Always false whatever actionsSort holds. As a result, every reconciliation drops
                // id 14 from the list.
                return SettingsSingleton.settings().actionsSort && false;
            case 15:
                return SettingsSingleton.settings().actionsRefresh;
            case 16:
                return SettingsSingleton.settings().actionsAbout;
            case 17:
                return SettingsSingleton.settings().actionsSync;
            case 18:
                return SettingsSingleton.settings().actionsSearch;
            case 19:
                return SettingsSingleton.settings().actionsWatched;
            case 20:
                return SettingsSingleton.settings().actionsSwipe;
            case 21:
                return SettingsSingleton.settings().actionsMessaging;
            case 22:
                return SettingsSingleton.settings().actionsSubreddits;
            case 23:
                return SettingsSingleton.settings().actionsDarkOverlay;
            case 24:
                return SettingsSingleton.settings().actionsScrollToTop;
            default:
                throw new RuntimeException("Unknown action");
        }
    }

    private static String getLogTag() {
        return "ActionsManager";
    }

    /**
     * The embedded newlines split longer titles onto two lines.
     */
    public static String getActionTitle(int action) {
        switch (action) {
            case 0:
                return "Hide read";
            case 1:
                return "Saved";
            case 2:
                return "Profile";
            case 3:
                return "Submit";
            case 4:
                return "Change\nView";
            case 5:
                return "Random";
            case 6:
                return "Random\nNSFW";
            case 7:
                return "Dark\nmode";
            case 8:
                return "Friends";
            case 9:
                return "Settings";
            case 10:
                return "Data\nsaving";
            case 11:
                return "Filters";
            case 12:
                return "Recents";
            case 13:
                return "Toggle\naccount";
            case 14:
                return "Sort";
            case 15:
                return "Refresh";
            case 16:
                return "About";
            case 17:
                return "Sync";
            case 18:
                return "Search";
            case 19:
                return "Watched";
            case 20:
                return "Swipe\nmode";
            case 21:
                return "Inbox";
            case 22:
                return "Explore";
            case 23:
                return "Dark overlay";
            case 24:
                return "Scroll\nto top";
            default:
                throw new RuntimeException("Unknown action");
        }
    }

    /**
     * Runs toggleAction over all 25 ids, then saves. Disabled ids are removed. Enabled ids not yet
     * listed are appended in the order of these calls. For example, with 6 and 17 both enabled and
     * absent, 6 ends up before 17 at the tail. Ids already present keep their position.
     */
    public void addDefaultActions() {
        toggleAction(18);
        toggleAction(2);
        toggleAction(0);
        toggleAction(16);
        toggleAction(3);
        toggleAction(5);
        toggleAction(7);
        toggleAction(9);
        toggleAction(20);
        toggleAction(4);
        toggleAction(1);
        toggleAction(15);
        toggleAction(6);
        toggleAction(8);
        toggleAction(10);
        toggleAction(11);
        toggleAction(12);
        toggleAction(13);
        toggleAction(14);
        toggleAction(17);
        toggleAction(19);
        toggleAction(21);
        toggleAction(22);
        toggleAction(23);
        toggleAction(24);
        saveActions();
    }

    public ArrayList<Integer> getActions() {
        return this.actions;
    }

    /**
     * Replaces the in-memory list with the stored one, then reconciles and saves it. Each load
     * therefore also writes to preferences.
     */
    public void loadActions() {
        SharedPreferences preferences = PreferenceHelper.getAccountPreferences(getLogTag());
        this.actions = new ArrayList();
        // StringUtils.split gives null for a missing key, and an empty array for an empty string.
        // Both cases reach the fallback below.
        String[] actionLists = StringUtils.split(preferences.getString("actions_new", null), ",");
        if (actionLists != null) {
            for (String parseInt : actionLists) {
                // Integer.parseInt throws NumberFormatException on any token that is not an
                // integer. Duplicate ids are kept as stored.
                this.actions.add(Integer.parseInt(parseInt));
            }
        }
        // The fallback order holds 23 ids, leaving out 6 and 17. The reconciliation that follows
        // appends those two if their settings are on and removes any listed id whose setting is
        // off.
        if (this.actions.isEmpty()) {
            this.actions.add(18);
            this.actions.add(2);
            this.actions.add(0);
            this.actions.add(16);
            this.actions.add(3);
            this.actions.add(5);
            this.actions.add(7);
            this.actions.add(9);
            this.actions.add(20);
            this.actions.add(4);
            this.actions.add(1);
            this.actions.add(15);
            this.actions.add(8);
            this.actions.add(10);
            this.actions.add(11);
            this.actions.add(12);
            this.actions.add(13);
            this.actions.add(14);
            this.actions.add(19);
            this.actions.add(21);
            this.actions.add(22);
            this.actions.add(23);
            this.actions.add(24);
        }
        // Runs even after a successful parse, so actions enabled since the last save are appended
        // and disabled ones removed.
        addDefaultActions();
    }

    public void resetActions() {
        // commit writes synchronously, so loadActions is sure to find the key gone and rebuild
        // from the fallback order.
        PreferenceHelper.getAccountPreferences(getLogTag()).edit().remove("actions_new").commit();
        loadActions();
    }

    /**
     * Joins the ids with commas and no trailing separator. For example, [18, 2, 0] becomes
     * "18,2,0", and an empty list becomes "". apply writes in the background.
     */
    public void saveActions() {
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        while (i < this.actions.size()) {
            stringBuilder.append(this.actions.get(i));
            if (i + 1 < this.actions.size()) {
                stringBuilder.append(",");
            }
            i++;
        }
        PreferenceHelper.getAccountPreferences(getLogTag()).edit().putString("actions_new", stringBuilder.toString()).apply();
    }
}
