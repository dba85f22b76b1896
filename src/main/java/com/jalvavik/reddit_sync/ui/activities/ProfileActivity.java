/*
 * Shows a user's profile as a posts list whose source is picked from a tab list placed in the
 * action bar. onCreate reads the username, the initial tab and any restored tab before calling
 * super.onCreate, so these fields are set before base-class setup runs. Choosing a tab, resetting
 * a filter or receiving a filter event builds a "user###tab###username###filter" key and passes it
 * to loadSubreddit, which swaps a new BasePostsFragment into content_wrapper. The options menu is
 * rebuilt from selectedIndex. Filter events reach the activity through the event bus only between
 * onStart and onStop.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ProfileBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;
import com.jalvavik.reddit_sync.ui.views.responsive.ColorableListView;

import app.events.CategoryFilterEvent;
import events.SubredditFilterEvent;

import app.helpers.FragmentUtils;
import df.MarkAsReadHelper;
import df.ThemeUtils;
import app.manager.TagManager;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import app.helpers.ColorUtils;
import bus.EventBus;
import settings.LayoutUtils;

import ev.ProfileTabAdapter;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.BlockUserDialog;

import fa.BackHandler;
import fa.Refreshable;

import app.ui.ToastUtils;

import fk.ActivityDelegate;
import fk.DefaultActivityDelegate;

import app.helpers.ConnectivityHelper;
import app.debug.Logger;
import app.debug.StringUtils2;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class ProfileActivity extends BaseDrawerActivity implements Refreshable, BackHandler {
    /**
     * Comes from the "user" extra, or from the signed-in account when that extra is empty.
     * Case-insensitive equality with the account name decides which tabs and menu items appear.
     */
    private String username;
    /**
     * The "initial" extra, defaulting to 0. It is used only when no tab index was restored.
     */
    private int initialIndex;
    /**
     * -1 means no tab chosen yet. The value is saved under "current" across recreation. It also
     * drives the menu: indexes above 2 hide sort, and only 7 shows the saved filters.
     */
    private int selectedIndex;

    /**
     * Maps each list position to the tab name used in the load key. It holds 4 entries for another
     * user and 8 for one's own profile.
     */
    private SparseArray<String> tabNames = new SparseArray<>();

    /**
     * Created in setBaseLayout; onPostCreate, onResume, onDestroy and setRefreshing all forward to
     * it.
     */
    protected ActivityDelegate drawerDelegate;

    public static void start(Activity context, String username) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user", username);
        context.startActivity(intent);
    }

    /**
     * On Lollipop and later, the profile opens as its own document. MULTIPLE_TASK lets several
     * profiles stay open side by side instead of reusing one task.
     */
    public static void startNewTask(Activity context, String username) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("user", username);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getDrawerMode() {
        return 0;
    }

    @Override
    public boolean setupDrawer() {
        // Back handling goes to the posts fragment when one is showing. It returns false when
        // there is none, so the base class decides.
        Fragment fragment = getContentFragment();

        if (fragment != null && fragment instanceof BasePostsFragment) {
            return ((BasePostsFragment) fragment).handleBackPressed();
        }

        return false;
    }

    @Override
    protected void resetSort(String newSubreddit) {
        // The argument is ignored. Every tab change starts from no sort with "sort=new" access.
        currentSort = null;
        currentAccess = "sort=new";
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        drawerDelegate.setRefreshing(isRefreshing);
    }

    @Override
    protected void loadSubreddit(String subreddit) {
        // Only load when there is a subreddit and an activity
        if (subreddit != null && getActivity() != null) {
            // When offline nothing is replaced, so the fragment already showing stays.
            if (ConnectivityHelper.isOffline()) {
                return;
            }
            FragmentUtils.replaceFragment(this, BasePostsFragment.newInstanceWithToolbar(subreddit, false), R.id.content_wrapper);

        }
    }

    @Override
    protected void setBaseLayout() {
        Logger.logDebug("Creating content view");
        drawerDelegate = new DefaultActivityDelegate(this);
        drawerDelegate.setContentView(this, R.layout.activity_base_drawer);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Entries go into tabs and tabNames in the same order, so an adapter position is always a
        // valid tabNames key.
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("Overview");
        tabNames.put(0, "Overview");

        tabs.add("Comments");
        tabNames.put(1, "Comments");

        tabs.add("Submitted");
        tabNames.put(2, "Submitted");

        tabs.add("Gilded");
        tabNames.put(3, "Gilded");


        if (AccountSingleton.getInstance().getUsername().equalsIgnoreCase(username)) {
            tabs.add("Upvoted");
            tabNames.put(4, "Upvoted");

            tabs.add("Downvoted");
            tabNames.put(5, "Downvoted");

            tabs.add("Hidden");
            tabNames.put(6, "Hidden");

            tabs.add("Saved");
            tabNames.put(7, "Saved");
        }

        ProfileTabAdapter adapter = new ProfileTabAdapter(getActivity(), tabs);
        adapter.setUsername(username);

        final ColorableListView lv = new ColorableListView(getContext());
        lv.setAdapter(adapter);

        // Start at the index saved from a rotation
        if (selectedIndex > -1) {
            // A restored tab wins over the intent's initial tab. For example, a fresh start with
            // "initial" 2 leaves selectedIndex at -1, so position 2 is selected.
            lv.setSelection(selectedIndex);
        } else if (initialIndex > -1) {
            lv.setSelection(initialIndex);
        }

        lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reloads only on a real change. A selection event for the tab already stored in
                // selectedIndex loads nothing. On a fresh start, any selection differs from -1 and
                // loads.
                if (position != selectedIndex) {
                    selectedIndex = position;

                    resetSort(null);
                    invalidateOptionsMenu();

                    // For tab 1 and user "someuser" the key is
                    // "user###Comments###someuser###null". The null concatenates as the text
                    // "null", the same suffix the reset-filter item uses.
                    loadSubreddit("user###" + tabNames.get(position) + "###" + username + "###" + null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Show the tab selector in the action bar
        getSupportActionBar().setDisplayOptions(16);
        // The tab list itself becomes the action bar's custom view.
        getSupportActionBar().setCustomView(lv);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to 0, the Overview tab.
        initialIndex = getIntent().getIntExtra("initial", 0);

        // Get the username
        username = getIntent().getStringExtra("user");
        if (StringUtils2.isEmpty(username)) {
            username = AccountSingleton.getInstance().getUsername();
        }

        // The saved index takes priority over the intent's "current" extra, which defaults to -1.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt("current");
        } else {
            selectedIndex = getIntent().getIntExtra("current", -1);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isDualPane()) {
            // Dual-pane screens get their own menu resource.
            getMenuInflater().inflate(R.menu.profile_dual, menu);
        } else {
            getMenuInflater().inflate(R.menu.profile, menu);
        }

        // Remove the block user menu item if it's the user's account
        if (username.equalsIgnoreCase(AccountSingleton.getInstance().getUsername())) {
            menu.removeItem(R.id.profile_block);
        }

        // Marks the active sort from currentSort and currentAccess.
        MarkAsReadHelper.updateSortMenu(menu, currentSort, currentAccess);

        int position = selectedIndex;
        // Sort stays only for Overview, Comments and Submitted. Gilded (3) and the own-profile
        // tabs lose it.
        if (position > 2) {
            menu.removeItem(R.id.profile_sort);
        }

        // Only the Saved tab (7) keeps the filter item.
        if (selectedIndex != 7) {
            menu.removeItem(R.id.saved_filter);
        }

        // Remove compose when the setting hides it
        if (SettingsSingleton.getInstance().hideCompose) {
            menu.removeItem(R.id.messages_compose);
        }

        // When the user already has a tag, the tag item's title shows it, and choosing the item
        // toggles it off.
        if (TagManager.getInstance().hasTag(username)) {
            menu.findItem(R.id.profile_tag).setTitle("Remove user tag: " + TagManager.getInstance().getTag(username));
        }

        ColorUtils.tintMenu(menu, getToolbar());
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        drawerDelegate.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This branch has no return, so it continues through the checks below and reaches
        // super.onOptionsItemSelected.
        if (item.getItemId() == R.id.profile_block) {
            FragmentLauncher.startUserFragment(BlockUserDialog.class, getSupportFragmentManager(), username);
        } else if (item.getItemId() == R.id.saved_filter_subreddit) {
            SavedFragment.newSubredditFilter().show(getSupportFragmentManager(), "saved_fragment");
            return true;
        } else if (item.getItemId() == R.id.saved_filter_category) {
            SavedFragment.newCategoryFilter().show(getSupportFragmentManager(), "saved_fragment");
            return true;
        } else if (item.getItemId() == R.id.saved_filter_reset) {
            ToastUtils.showToastText(getContext(), "Filters removed");
            // Reloads the current tab with the "null" suffix, the same key a plain tab change
            // produces.
            loadSubreddit("user###" + tabNames.get(selectedIndex) + "###" + username + "###" + "null");
            return true;
        } else if (item.getItemId() == R.id.profile_share) {
            MarkdownFormatter.share(this, username, "https://reddit.com/u/" + username);
            return true;
        } else if (item.getItemId() == R.id.profile_tag) {
            TagManager.toggleTag(getContext(), username);
            return true;
        } else if (item.getItemId() == R.id.profile_about) {
            // The profile sheet: karma, trophies and the friend button
            FragmentLauncher.startUserFragment(ProfileBottomSheetFragment.class, getSupportFragmentManager(), username);
            return true;
        }

        if (item.getItemId() == R.id.messages_compose) {
            // Composing needs a signed-in account; otherwise a logged-out message is shown.
            if (AccountSingleton.getInstance().isLoggedIn()) {
                EditFragment.newMessageTo(username).show(getSupportFragmentManager(), "EditFragment");
            } else {
                ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
            }
            return true;
        }

        // Changing the sort keeps the current fragment and reloads it with the new access and sort
        // instead of replacing it.
        if (MarkAsReadHelper.isSortItem(item)) {
            Pair<String, String> sorts = MarkAsReadHelper.getSort(item);
            currentSort = sorts.first;
            currentAccess = sorts.second;
            invalidateOptionsMenu();

            Fragment f = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
            if (f != null && f instanceof BasePostsFragment) {
                Logger.logDebug("Updating the subreddit sort & access");
                ((BasePostsFragment) f).reloadSubreddit(currentAccess, currentSort);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerDelegate.onPostCreate(this, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        drawerDelegate.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate, so the same tab is shown after rotation.
        outState.putInt("current", selectedIndex);
        super.onSaveInstanceState(outState);
    }

    @Subscribe
    public void onSavedCategoryFilterApplied(CategoryFilterEvent categoryFilterEvent) {
        ToastUtils.showToastText(getContext(), "Filtering by category: " + categoryFilterEvent.category);
        // For category "fun" on the Saved tab the key ends in "###cat_fun". Only the tab in
        // selectedIndex reloads.
        loadSubreddit("user###" + tabNames.get(selectedIndex) + "###" + username + "###" + "cat_" + categoryFilterEvent.category);
    }

    @Subscribe
    public void onSavedSubredditFilterApplied(SubredditFilterEvent subredditFilterEvent) {
        ToastUtils.showToastText(getContext(), "Filtering by sub: " + subredditFilterEvent.subreddit);
        // For subreddit "pics" the key ends in "###sr_pics".
        loadSubreddit("user###" + tabNames.get(selectedIndex) + "###" + username + "###" + "sr_" + subredditFilterEvent.subreddit);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so filter events arrive only while the
        // screen is started.
        EventBus.getInstance().register(ProfileActivity.this);
    }

    @Override
    protected void onStop() {
        EventBus.getInstance().unregister(ProfileActivity.this);
        super.onStop();
    }

    @Override
    protected void applyTheme() {
        // Only the night style is applied here; otherwise the theme stays unchanged.
        if (ThemeUtils.isNightTheme()) {
            setTheme(R.style.RedditSync_Activity_Swipeable_Night);
        }
    }
}
