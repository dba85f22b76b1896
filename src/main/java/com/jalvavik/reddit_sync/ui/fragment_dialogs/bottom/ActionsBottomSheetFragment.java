/*
 * Shows a four-column grid of the action ids that ActionsManager returns. Tapping a cell runs the
 * action through runAction, and the sheet is dismissed only when runAction returns true. The sheet
 * is opened through showActions or showQuickActions, which pack a feed name and the quick flag
 * with createArguments; loadArguments reads them back into feedName and quick, and onViewCreated
 * uses them for the header title and for whether the more button shows. showMore edits per-action
 * visibility settings, using an action's id as its index into ACTION_KEYS, and rebuilds the
 * adapter after any menu click.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Pair;

import app.bottomsheet.ActionClickListener;
import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.SheetFragmentBase;
import app.dialogs2.DisableDataSavingDialog;
import app.dialogs2.RandomSubredditDialog;
import app.dialogs2.RecentlyViewedSheet;
import app.dialogs2.SortDialog;
import app.dialogs2.SubmitTypeDialog;
import app.dialogs2.ViewCustomizeSheet;
import app.helpers.ActionsManager;
import app.helpers.AppRestarter;
import app.helpers.FragmentHelper;
import app.helpers.NightHelper;
import app.helpers.SyncDialogs;
import app.prefs2.SubredditSorts;
import app.settings.SettingsReloader;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;
import bus.EventBus;
import datasaving.DataSavingUtils;
import df.ThemeUtils;
import events.RefreshEvent;
import events.ScrollToTopEvent;
import links.ActivityLauncher;
import readposts.HideReadEvent;

import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.FilterActivity;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;
import com.jalvavik.reddit_sync.ui.views.chips.ContextualChipsDropInView;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.tooltips.TooltipView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * The quick-actions sheet: a grid of the actions chosen in ActionsManager, opened from the
 * toolbar, the FAB or the chip bar. Its tag is the class's simple name.
 */
public class ActionsBottomSheetFragment extends SheetFragmentBase {
    /**
     * Argument keys written by createArguments and read back by loadArguments; the two must stay
     * the same.
     */
    private static final String FEED_KEY = "feed";
    private static final String QUICK_KEY = "quick";
    /** The setting that turns each action of ActionsManager on, by action id. */
    private static final String[] ACTION_KEYS = {"actions_hide_read", "actions_saved", "actions_profile",
            "actions_submit", "actions_view", "actions_random", "actions_random_nsfw", "actions_dark_mode",
            "actions_friends", "actions_settings", "actions_data_saving", "actions_filters", "actions_recently_viewed",
            "actions_toggle_account", "actions_sort", "actions_refresh", "actions_about", "actions_sync",
            "actions_search", "actions_watched", "actions_swipe", "actions_messaging", "actions_subreddits",
            "actions_dark_overlay", "actions_scroll_to_top"};

    /**
     * These four views are assigned by ButterKnife.bind in onViewCreated and stay null before that
     * point.
     */
    SheetHeaderView headerView;
    ContextualChipsDropInView contextualChipsDropInView;
    RecyclerView recyclerView;
    TooltipView tooltipView;

    /**
     * Null makes the header read "Actions", makes feedArguments return null, and makes the sync
     * action return false. The sort, about and swipe actions pass the name on as it is.
     */
    private String feedName;
    /**
     * True hides the header's more button, so the visibility menu cannot be opened from the quick
     * sheet.
     */
    private boolean quick;

    public static Bundle createArguments(String feedName, boolean quick) {
        Bundle args = new Bundle();
        args.putString(FEED_KEY, feedName);
        args.putBoolean(QUICK_KEY, quick);
        return args;
    }

    /**
     * Same as showActions: the full sheet with no feed.
     */
    public static void show(Context context) {
        showActions(context);
    }

    /**
     * Only a FragmentActivity has the support fragment manager the sheet needs; any other context
     * opens nothing and gives no message. Both static openers pass a null feed name.
     */
    public static void showActions(Context context) {
        if (context instanceof FragmentActivity) {
            BottomDialogs.showWithArguments(ActionsBottomSheetFragment.class,
                    ((FragmentActivity) context).getSupportFragmentManager(), createArguments(null, false));
        }
    }

    public static void showQuickActions(Context context) {
        if (context instanceof FragmentActivity) {
            BottomDialogs.showWithArguments(ActionsBottomSheetFragment.class,
                    ((FragmentActivity) context).getSupportFragmentManager(), createArguments(null, true));
        }
    }

    /**
     * Dismisses the sheet if the activity is showing it.
     */
    public static void dismissIfShowing(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        // The lookup uses the class's simple name as the tag. The instanceof check below also
        // covers a null result when no sheet is attached.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ActionsBottomSheetFragment.class.getSimpleName());
        if (fragment instanceof ActionsBottomSheetFragment && ((ActionsBottomSheetFragment) fragment).isShowingDialog()) {
            ((ActionsBottomSheetFragment) fragment).dismiss();
        }
    }

    @Override
    public void loadArguments() {
        super.loadArguments();
        // Without arguments the fields keep their defaults, null and false, which gives the full
        // sheet titled "Actions".
        if (getArguments() != null) {
            feedName = getArguments().getString(FEED_KEY);
            quick = getArguments().getBoolean(QUICK_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_actions_bottom_sheet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        headerView.applyTheme(usesNightTheme());
        headerView.setTitle(feedName != null ? feedName : "Actions");
        headerView.setMoreVisible(!quick);

        // Four columns, so a list of, say, 10 actions fills two full rows and two cells of a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(new ActionsAdapter(ActionsManager.getInstance().getActions()));
    }

    /**
     * The header's more button, as on the comment actions sheet: a menu with one checkable entry
     * per action (its setting, under the keys of ACTION_KEYS), and Reset order.
     */
    public void showMore(View view) {
        // Builds a fresh menu on each click. An entry's item id is its action index, so getItemId
        // in the listener maps straight back to ACTION_KEYS.
        PopupMenu popup = PopupMenuFactory.createPopupMenuAt(view, Gravity.END);
        SubMenu visibility = popup.getMenu().addSubMenu("Action visibility");
        for (int action = 0; action < ACTION_KEYS.length; action++) {
            // Titles may hold a line break for the two-line grid label; it is turned into a space
            // for the menu. Boolean.TRUE.equals shows an entry as unchecked when its setting is
            // missing or is not a Boolean.
            visibility.add(Menu.NONE, action, Menu.NONE, ActionsManager.getActionTitle(action).replace('\n', ' ')).setCheckable(true)
                    .setChecked(Boolean.TRUE.equals(SettingsSingleton.getInstance().getSetting(ACTION_KEYS[action])));
        }
        MenuItem reset = popup.getMenu().add("Reset order");
        popup.setOnItemClickListener(item -> {
            // Compares by identity with the item created above, because the reset entry has no
            // distinct id.
            if (item == reset) {
                ActionsManager.getInstance().resetActions();
            } else if (!item.hasSubMenu()) {
                // Stored and reloaded at once; the list then takes the action in or out
                SettingsSingleton.getInstance().putBoolean(ACTION_KEYS[item.getItemId()], !item.isChecked());
                // The value written is the opposite of the state the entry showed when clicked.
                ActionsManager.getInstance().addDefaultActions();
            }
            // Runs after every click, including a click on the submenu's parent entry, so the grid
            // always reflects the current action list.
            recyclerView.setAdapter(new ActionsAdapter(ActionsManager.getInstance().getActions()));
            return true;
        });
        popup.show();
    }

    /**
     * Runs an action chosen in the grid (the ids of ActionsManager) for the feed the sheet was
     * opened on; returns false for an action this sheet cannot run.
     */
    boolean runAction(int action) {
        // A detached sheet has no activity; returning false keeps dismiss() from being called.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return false;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Read before the switch and may be null when logged out; the cases that use it check
        // requireLogin first.
        String username = AccountSingleton.getInstance().getUsername();
        switch (action) {
            // Ids 0 to 24 match the order of ACTION_KEYS, for example id 7 is dark mode and key 7
            // is "actions_dark_mode".
            case 0:
                EventBus.getInstance().post(new HideReadEvent());
                return true;
            case 1:
                // A failed login check shows a toast and returns false, so the sheet stays open.
                if (!requireLogin(activity)) {
                    return false;
                }
                CasualActivity.startSavedForUser(activity, "/user/" + username);
                return true;
            case 2:
                if (!requireLogin(activity)) {
                    return false;
                }
                ActivityLauncher.openProfile(activity, username);
                return true;
            case 3:
                if (!requireLogin(activity)) {
                    return false;
                }
                // feedArguments is null when the sheet has no feed, so the submit sheet then opens
                // with no subreddit.
                BottomDialogs.show(SubmitTypeDialog.class, fragmentManager, feedArguments());
                return true;
            case 4:
                BottomDialogs.showDialog(ViewCustomizeSheet.class, fragmentManager);
                return true;
            case 5:
            case 6:
                // Ids 5 and 6 share one sheet; the flag is true only for id 6, whose setting key
                // is "actions_random_nsfw".
                BottomDialogs.show(RandomSubredditDialog.class, fragmentManager,
                        RandomSubredditDialog.buildArguments(action == 6));
                return true;
            case 7:
                // Picks the opposite of the current night state, then recreates the activity so
                // the new theme is drawn.
                ThemeUtils.setNightMode(activity, NightHelper.isNightModeOn()
                        ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_YES);
                SettingsReloader.setPending(false);
                activity.recreate();
                return true;
            case 8:
                ActivityLauncher.openSubreddit(activity, "friends");
                return true;
            case 9:
                activity.startActivity(new Intent(activity, PreferencesActivity.class));
                return true;
            case 10:
                // When data saving is on, a dialog handles turning it off; otherwise it is
                // switched on right away.
                if (DataSavingUtils.isDataSavingEnabled()) {
                    BottomDialogs.showDialog(DisableDataSavingDialog.class, fragmentManager);
                } else {
                    // 2 is "always"; the restart applies it everywhere, as disabling does.
                    SettingsSingleton.getInstance().putString("data_saving", "2");
                    ToastUtils.showToastText(activity, "Data saving enabled");
                    AppRestarter.restart(activity);
                }
                return true;
            case 11:
                activity.startActivity(FilterActivity.createIntent(activity, FilterActivity.defaultMode));
                return true;
            case 12:
                BottomDialogs.showDialog(RecentlyViewedSheet.class, fragmentManager);
                return true;
            case 13:
                AccountPickerFragment.show(fragmentManager);
                return true;
            case 14: {
                // SortDialog.buildArguments takes the pair's second element before its first,
                // while SyncDialogs below takes first then second; keep each order as it is when
                // changing either call.
                Pair<String, String> sort = SubredditSorts.getSort(feedName);
                BottomDialogs.show(SortDialog.class, fragmentManager,
                        SortDialog.buildArguments(feedName, sort.second, sort.first));
                return true;
            }
            case 15:
                EventBus.getInstance().post(new RefreshEvent());
                return true;
            case 16:
                FragmentHelper.openAbout(activity, feedName);
                return true;
            case 17: {
                // Syncing needs a feed; with none the action returns false without a toast, and
                // the sheet stays open.
                if (StringUtils.isEmpty(feedName)) {
                    return false;
                }
                Pair<String, String> sort = SubredditSorts.getSort(feedName);
                SyncDialogs.showSyncDialog(activity, feedName, sort.first, sort.second);
                return true;
            }
            case 18:
                BottomDialogs.show(SearchBottomSheetFragment.class, fragmentManager, feedArguments());
                return true;
            case 19:
                CasualActivity.startWatching(activity);
                return true;
            case 20:
                // feedName may be null here when the sheet was opened with no feed.
                SwipeActivity.start(activity, feedName);
                return true;
            case 21:
                if (!requireLogin(activity)) {
                    return false;
                }
                MessagingActivity.startMessaging(activity);
                return true;
            case 22:
                BottomDialogs.show(SubredditsBottomSheetFragment.class, fragmentManager,
                        SubredditsBottomSheetFragment.createExpandedArgs(true));
                return true;
            case 23:
                // Stores the inverse of the current dark_overlay value, then recreates the
                // activity so the new value takes effect.
                SettingsSingleton.getInstance().putBoolean("dark_overlay", !SettingsSingleton.settings().darkOverlay);
                activity.recreate();
                return true;
            case 24:
                EventBus.getInstance().post(new ScrollToTopEvent(true));
                return true;
            // An id this switch does not handle leaves the sheet open.
            default:
                return false;
        }
    }

    /**
     * The feed under the subreddit key, or no arguments when the sheet has no feed.
     */
    private Bundle feedArguments() {
        // Null and "" are treated alike: no bundle, rather than a bundle with an empty subreddit.
        if (StringUtils.isEmpty(feedName)) {
            return null;
        }
        Bundle args = new Bundle();
        args.putString(FragmentLauncher.getSubredditKey(), feedName);
        return args;
    }

    /**
     * Returns true only for a logged-in account; otherwise it shows the logged-out error as a
     * toast.
     */
    private static boolean requireLogin(Context context) {
        if (AccountSingleton.getInstance().isLoggedIn()) {
            return true;
        }
        ToastUtils.showToast(context, R.string.common_generic_error_logged_out);
        return false;
    }

    public class ActionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Action ids in display order; position p in the grid shows actions.get(p).
         */
        final ArrayList<Integer> actions;

        ActionsAdapter(ArrayList<Integer> actions) {
            this.actions = actions;
        }

        /**
         * Static entry point that forwards a click at a given position to the adapter's onClick.
         */
        public static void onItemClicked(ActionsAdapter adapter, int position, View view) {
            adapter.onClick(position);
        }

        /**
         * The position is the one captured at bind time by the ActionClickListener.
         */
        void onClick(int position) {
            // The sheet closes only when the action ran. A login failure, a missing feed or an
            // unknown id keeps it open.
            if (runAction(actions.get(position))) {
                dismiss();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_quick_action, parent, false);
            // An anonymous holder with no fields; the inflated root view itself serves as the
            // label.
            return new RecyclerView.ViewHolder(v) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int action = actions.get(position);
            // The root of holder_quick_action must be a TextView, or this cast throws
            // ClassCastException.
            TextView label = (TextView) holder.itemView;
            label.setText(ActionsManager.getActionTitle(action));
            // Places the icon in the top slot, above the title; zero in the other slots means no
            // drawable there.
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, ActionsManager.getActionIcon(action), 0, 0);
            // A new listener is made on every bind, so a recycled cell runs the action of its
            // current position.
            label.setOnClickListener(new ActionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return actions.size();
        }
    }
}
