/*
 * Hosts the main screen, with a posts list in the content area and a messaging list that is added
 * beside it and swapped in by hiding one fragment and showing the other. It also hosts a drawer
 * fragment and, when a second pane exists, a comments pane. The layout chosen in setBaseLayout
 * decides which containers exist, so the panel, drawer, sidebar and rail fields can be null and
 * most methods branch on them. onCreate adds each fragment once under a tag that the find methods
 * look up. The back key walks a fixed order: close panels, leave messaging, return to the default
 * subreddit, open the drawer, confirm exit, then finish.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragments.DrawerFragment;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;
import com.jalvavik.reddit_sync.ui.fragments.TabbedCommentsFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.VerticalPostsFragment;
import com.jalvavik.reddit_sync.ui.views.app_bars.PostsAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.drawer.SyncDrawerLayout;
import com.jalvavik.reddit_sync.ui.views.main.SyncBottomNavigationView;
import com.jalvavik.reddit_sync.ui.views.main.SyncNavigationRailView;
import com.jalvavik.reddit_sync.ui.views.panel.CustomPanelLayout;
import com.jalvavik.reddit_sync.ui.views.video.VideoHelperView;
import com.jalvavik.reddit_sync.workers.ClearCacheWorker;

import app.debug.Logger;
import app.helpers.FragmentHelper;
import app.helpers.MainStartup;
import hooks.startup.ActivityInitializer;
import hooks.startup.StartupHook;
import app.net.requests.RequestHelper;
import app.ui.TabletUtils;
import app.ui.ToastUtils;
import app.video.VideoHolder;
import app.video.VideoPlayerControls;

import links.ActivityLauncher;
import links.DomainUtils;
import links.LinkOpener;

import sidebar.SidebarLayout;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseMaterialActivity implements VideoHolder, VideoPlayerControls {

    // Debug tag
    private static String logTag = "main_activity";

    /**
     * Intent extra holding a URL. onCreate reads it and removes it; a subreddit link becomes the
     * starting subreddit and any other link goes to LinkOpener.
     */
    public static String linkExtraKey = "link";

    @BindView
    PostsAppBarLayout appBarLayout;

    @BindView
    public SyncBottomNavigationView bottomNavigationView;

    /**
     * Messaging section waiting to be shown. It is set from a notification intent and reset to
     * null either by addMessagingFragment or as soon as an existing fragment has been told the
     * section.
     */
    Integer pendingMessagingSection;

    @BindView
    SyncDrawerLayout drawer;

    @BindView
    public SyncNavigationRailView navigationRail;

    @BindView
    CustomPanelLayout panel;

    @BindView
    SidebarLayout sidebarLayout;

    @BindView
    VideoHelperView videoHelperView;

    private boolean backPressedOnce = false;

    private String getDefaultSub() {
        return SettingsSingleton.settings().defaultSub;
    }

    /**
     * Returns null both when nothing is tagged "drawer" and when that tag holds another fragment
     * type.
     */
    private DrawerFragment findDrawerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("drawer");

        if (fragment instanceof DrawerFragment) {
            return (DrawerFragment) fragment;
        } else {
            return null;
        }
    }

    private MessagingFragment findMessagingFragment() {
        return (MessagingFragment) getSupportFragmentManager().findFragmentByTag("messaging");
    }

    private VerticalPostsFragment findPostsFragment() {
        return (VerticalPostsFragment) getSupportFragmentManager().findFragmentByTag("posts");
    }

    private TabbedCommentsFragment findTabbedCommentsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TabbedCommentsFragment");

        if (fragment instanceof TabbedCommentsFragment) {
            return (TabbedCommentsFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * Does nothing unless the intent carries a "messaging" extra; the extra's int names the
     * section and defaults to 1.
     */
    private void handleMessagingIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.hasExtra("messaging")) {
            int section = intent.getIntExtra("messaging", 1);

            // Make sure we don't keep using this
            intent.removeExtra("messaging");

            // Clear any existing messaging notifications
            ((NotificationManager) getActivity().getSystemService(NOTIFICATION_SERVICE)).cancel(1);

            // Switch tabs when a navigation UI is shown, otherwise open a separate activity
            if (hasNavigationUi()) {
                // Stored before the fragment is checked, so that if no messaging fragment exists
                // yet, addMessagingFragment can pick this section up when it creates one.
                pendingMessagingSection = section;

                // Update the Messaging fragment if it already exists
                if (findMessagingFragment() != null) {
                    findMessagingFragment().selectSection(pendingMessagingSection);
                    // Cleared so a later addMessagingFragment does not apply a section that has
                    // already been shown.
                    pendingMessagingSection = null;
                }

                selectNavItem(R.id.menu_messages);
            } else {
                // Without a rail or a visible bottom bar, messaging opens as a separate activity;
                // startMessaging always starts it on section 0.
                MessagingActivity.startMessaging(getActivity());
            }
        }
    }

    private void expandAppBar() {
        // The second argument turns off animation, so the bar snaps fully open.
        appBarLayout.setExpanded(true, false);
    }

    private void handleCurrentIntent() {
        // Check for messaging notification clicks
        handleMessagingIntent(getIntent());
    }

    /**
     * Runs handleCurrentIntent 300 ms later, posted on the content wrapper view. Any exception,
     * such as the view not being found, is logged and the intent is left unhandled.
     */
    private void scheduleIntentHandling() {
        try {
            findViewById(getContentWrapperId()).postDelayed(this::handleCurrentIntent, 300);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    private void selectRailItem(int railId) {
        navigationRail.checkMenuItem(railId);
    }

    private void selectBottomItem(int bottomId) {
        bottomNavigationView.checkMenuItem(bottomId);
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    public void addDrawerFragment() {
        Logger.logDebugWithTag(logTag, "Adding DrawerFragment");
        // replace swaps out whatever is in start_panel. The "drawer" tag is what
        // findDrawerFragment and removeDrawerFragment search for.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.start_panel, DrawerFragment.newInstance(), "drawer")
                .commit();
    }

    public void addMessagingFragment() {
        Logger.logDebugWithTag(logTag, "Adding MessagingFragment");

        // A pending section of 2 opens the fragment on section 2; with nothing pending it opens
        // section 0. The pending value is cleared right after it is read.
        int selected = pendingMessagingSection != null ? pendingMessagingSection : 0;
        MessagingFragment fragment = MessagingFragment.newInstance(selected);
        pendingMessagingSection = null;

        // The posts fragment is hidden rather than removed, so its list state survives. The app
        // bar is expanded only once this transaction has committed.
        getSupportFragmentManager().beginTransaction()
                .hide(findPostsFragment())
                .add(getContentWrapperId(), fragment, "messaging")
                .runOnCommit(this::expandAppBar)
                .commit();
    }

    public void addPostsFragment(String subreddit) {
        Logger.logDebugWithTag(logTag, "Adding VerticalPostsFragment");
        // The intent check is chained to this commit, so a messaging extra is handled only after
        // the posts fragment is in place, plus the 300 ms delay.
        getSupportFragmentManager().beginTransaction()
                .add(getContentWrapperId(), BasePostsFragment.newInstanceWithToolbar(subreddit, true), "posts")
                .runOnCommit(this::scheduleIntentHandling)
                .commit();
    }

    public void addTabbedCommentsFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.second_pane, new TabbedCommentsFragment(), "TabbedCommentsFragment")
                .commit();
    }

    /**
     * The panel layout wins over the drawer layout. With a drawer, each call closes only one side,
     * left before right.
     */
    public void closeSidePanels() {
        // Close any OverlappingPanelLayouts
        if (panel != null) {
            panel.closePanels();
        } else if (drawer != null) {
            if (drawer.isLeftDrawerOpen()) {
                drawer.closeLeftDrawer();
            } else if (drawer.isRightDrawerOpen()) {
                drawer.closeRightDrawer();
            }
        }
    }

    /**
     * Container for both the posts and messaging fragments; scheduleIntentHandling also posts its
     * delayed check on this view.
     */
    public int getContentWrapperId() {
        return R.id.content_wrapper;
    }

    /**
     * With no rail and a hidden bottom bar this returns R.id.menu_posts, so isPostsSelected is
     * then true and isMessagesSelected false.
     */
    public int getSelectedNavItem() {
        if (navigationRail != null) {
            return navigationRail.getSelectedItemId();
        } else if (bottomNavigationView.getVisibility() == View.VISIBLE) {
            return bottomNavigationView.getSelectedItemId();
        } else {
            return R.id.menu_posts;
        }
    }

    @Override
    public boolean isPlaying() {
        // True when any panel or drawer side is open; onKeyUp uses this to decide whether back
        // should only close panels.
        return (panel != null && panel.isPanelOpen()) ||
                (drawer != null && (drawer.isLeftDrawerOpen() || drawer.isRightDrawerOpen()));
    }

    public boolean hasNavigationUi() {
        // The bottom bar field is always bound, so its visibility, not whether it is null,
        // decides.
        return navigationRail != null || bottomNavigationView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isPaused() {
        // When logged out it shows a toast and returns false. Otherwise it switches to messaging
        // and returns true.
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
            return false;
        }

        if (isMessagesSelected()) {
            // Messaging is already showing, so only the fragment's scroll snackbar is restored.
            findMessagingFragment().restoreScrollSnackbar();
        } else {
            // Add Messaging fragment if it doesn't already exist
            if (findMessagingFragment() == null) {
                addMessagingFragment();
            } else {
                Logger.logDebugWithTag(logTag, "Showing MessagingFragment");
                // Reuses the existing fragments through hide and show, keeping the state of both.
                getSupportFragmentManager().beginTransaction().hide(findPostsFragment()).show(findMessagingFragment()).commit();
            }
        }

        return true;
    }

    public boolean isMessagesSelected() {
        return getSelectedNavItem() == R.id.menu_messages;
    }

    public boolean isPostsSelected() {
        return getSelectedNavItem() == R.id.menu_posts;
    }

    @Override
    public void finish() {
        // Pending requests are cancelled and a cache-clearing job is queued before the activity
        // actually finishes.
        RequestHelper.cancelAllRequests();

        // Clear cache
        ClearCacheWorker.enqueue(getContextSelf());

        // Kill activity
        super.finish();
    }

    @Override
    protected int getHelperType() {
        return 1;
    }

    @Override
    public void play() {
        // Opens the end side: the panel's end panel, or else the right drawer.
        if (panel != null) {
            panel.openEndPanel();
        } else if (drawer != null) {
            drawer.openRightDrawer();
        }
    }

    @Override
    public void stop() {
        // If posts are already showing, the list scrolls to the top; otherwise messaging is hidden
        // and posts are shown.
        if (isPostsSelected()) {
            findPostsFragment().scrollPostsToTop();
        } else {
            Logger.logDebugWithTag(logTag, "Showing VerticalPostsFragment");
            getSupportFragmentManager().beginTransaction().hide(findMessagingFragment()).show(findPostsFragment()).commit();
        }
    }

    public void openSidePanels() {
        // Open any OverlappingPanelLayouts
        if (panel != null) {
            // Mirrors closeSidePanels: the panel's start panel, or else the left drawer.
            panel.openStartPanel();
        } else if (drawer != null) {
            drawer.openLeftDrawer();
        }
    }

    /**
     * Removes only a DrawerFragment found under the "drawer" tag; anything else under that tag is
     * left alone.
     */
    public void removeDrawerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("drawer");
        if (fragment instanceof DrawerFragment) {
            Logger.logDebugWithTag(logTag, "Removing DrawerFragment");
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void collapseSidebar() {
        // Collapse any open sidebars
        if (sidebarLayout != null) {
            sidebarLayout.collapse();
        }
    }

    @Override
    public boolean isLoading() {
        // True whenever the layout has a panel or drawer container, whether or not it is open.
        return panel != null || drawer != null;
    }

    public void removeTabbedCommentsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TabbedCommentsFragment");

        if (fragment instanceof TabbedCommentsFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment)
                    .commit();
        }
    }

    // Life cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The startup hook and initializer run before super.onCreate, ahead of the base activity's
        // own setup.
        StartupHook.up(MainActivity.this);
        ActivityInitializer.init(MainActivity.this);

        super.onCreate(savedInstanceState);

        // Bind views
        ButterKnife.bind(MainActivity.this);

        // onStartup() calls
        MainStartup.onStartup(MainActivity.this, savedInstanceState);

        // Start with the default subreddit
        String subreddit = getDefaultSub();

        // Open subreddits appropriately
        if (getIntent() != null && getIntent().hasExtra(linkExtraKey)) {
            // The extra is removed after it is read, so a recreation that reuses this intent does
            // not open the link again.
            String url = getIntent().getStringExtra(linkExtraKey);
            getIntent().removeExtra(linkExtraKey);

            if (DomainUtils.isSubredditLink(url)) {
                // A subreddit link replaces the default as the starting subreddit. For any other
                // link the default subreddit still loads behind it.
                subreddit = ActivityLauncher.getSubredditName(url);
            } else {
                LinkOpener.open(getActivity(), url);
            }
        }

        // Only create the posts fragment if it doesn't already exist
        if (findPostsFragment() == null) {
            // After a configuration change the fragment manager restores tagged fragments by
            // itself, so this guard keeps a second posts list from being stacked.
            addPostsFragment(subreddit);
        }

        // Add DrawerFragment to OverlappingPanelsLayout if it doesn't already exist
        if (panel != null && findDrawerFragment() == null) {
            // The drawer fragment always goes into start_panel, whichever container layout wraps
            // it.
            addDrawerFragment();
        }

        // Add DrawerFragment to DrawerLayout if it doesn't already exist
        if (drawer != null && findDrawerFragment() == null) {
            addDrawerFragment();
        }

        // Add TabbedCommentsFragment if the second pane exists
        if (findViewById(R.id.second_pane) != null && findTabbedCommentsFragment() == null) {
            // The comments pane is added only when the layout contains second_pane.
            addTabbedCommentsFragment();
        }

        // If we were restored, check the saved nav item
        if (savedInstanceState != null && savedInstanceState.containsKey("nav")) {
            // The value is read and then removed. The selection is posted to the nav view so it
            // runs after the current setup; a saved R.id.menu_messages brings back the messages
            // tab.
            int nav = savedInstanceState.getInt("nav");
            savedInstanceState.remove("nav");

            if (navigationRail != null) {
                navigationRail.post(() -> selectRailItem(nav));
            } else if (bottomNavigationView.getVisibility() == View.VISIBLE) {
                bottomNavigationView.post(() -> selectBottomItem(nav));
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Cancelled key events go straight to the default handling.
        if (event.isCanceled()) {
            return super.onKeyUp(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Close drawers or hide messaging first
            if (isPlaying()) {
                closeSidePanels();
                return true;
            } else if (isMessagesSelected()) {
                // Go back to the posts fragment if messages are selected
                selectNavItem(R.id.menu_posts);
                return true;
            } else if (SettingsSingleton.settings().postsHome) {
                // Applies only with postsHome set. The comparison ignores case, so a default of
                // "pics" with "Pics" showing falls through to the steps below.
                String defSub = getDefaultSub();

                // If the current subreddit isn't the default subreddit
                if (!StringUtils.equalsIgnoreCase(defSub, FragmentHelper.getCurrentSubredditName(MainActivity.this))) {

                    // Then change the subreddit
                    findPostsFragment().changeSubreddit(defSub);
                    return true;
                }
            }

            // Open/close the drawer
            if ((drawer != null || panel != null) && SettingsSingleton.settings().drawerBack && SettingsSingleton.settings().useDrawer) {
                // Needs a panel or drawer container plus both the drawerBack and useDrawer
                // settings; back then opens the start side instead of exiting.
                openSidePanels();
                return true;
            }

            // If back pressed twice, or exit confirmation is disabled
            if (SettingsSingleton.settings().exitConfirmation) {
                // If we haven't pressed back yet within 1 second
                if (!backPressedOnce) {
                    // The first press sets the flag and shows a toast, and resetBackPressed clears
                    // the flag after 1000 ms. A second press within that second skips this block
                    // and reaches finish.
                    backPressedOnce = true;
                    ToastUtils.showToastText(getContextSelf(), "Press BACK again to exit");
                    getWindow().getDecorView().postDelayed(this::resetBackPressed, 1000);
                    return true;
                }
            }

            finish();
            return true;
        } else {
            try {
                // Exceptions from the default handling are swallowed, and the key is reported as
                // handled.
                return super.onKeyUp(keyCode, event);
            } catch (Exception e) {
                return true;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Handles messaging extras that arrive while the activity is running, without the delay
        // used at launch.
        super.onNewIntent(intent);

        Logger.logDebugWithTag(logTag, "Got new message");

        // Check for messaging notification clicks
        handleMessagingIntent(intent);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Saves the visible tab as "nav" for onCreate to restore. Anything other than a visible
        // messaging fragment saves posts.
        if (findMessagingFragment() != null && findMessagingFragment().isVisible()) {
            savedInstanceState.putInt("nav", R.id.menu_messages);
        } else {
            savedInstanceState.putInt("nav", R.id.menu_posts);
        }

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public VideoHelperView getVideoView() {
        return videoHelperView;
    }

    public void selectNavItem(int selectedItem) {
        // The rail wins over the bottom bar. With no rail and a hidden bottom bar nothing is
        // selected.
        if (navigationRail != null) {
            navigationRail.F(selectedItem);
        } else if (bottomNavigationView.getVisibility() == View.VISIBLE) {
            bottomNavigationView.F(selectedItem);
        }
    }

    @Override
    public void loadUrl(String url) {
        // Does nothing when the layout has no sidebar.
        if (sidebarLayout != null) {
            sidebarLayout.load(url);
        }
    }

    @Override
    public void recreate() {
        // The actions bottom sheet, tagged with its class's simple name, is removed before
        // recreating.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ActionsBottomSheetFragment.class.getSimpleName());
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        // Remove the drawer fragment if it's no longer useful
        if (TabletUtils.isTwoPane() || !SettingsSingleton.settings().useDrawer) {
            removeDrawerFragment();
            collapseSidebar();
        }

        // Outside two-pane mode and with bottom navigation turned off, posts is selected before
        // recreating.
        if (!TabletUtils.isTwoPane() && !SyncBottomNavigationView.isBottomNavEnabled()) {
            selectNavItem(R.id.menu_posts);
        }

        // Outside two-pane mode the comments fragment is removed before recreating.
        if (!TabletUtils.isTwoPane()) {
            removeTabbedCommentsFragment();
        }

        super.recreate();
    }

    @Override
    protected void setBaseLayout() {
        // This choice decides which optional views exist. Tablets get the tablet layout in
        // two-pane mode and the casual one otherwise. Phones get the panel layout only when both
        // usePanel and useDrawer are set, the drawer layout with useDrawer alone, and the casual
        // layout otherwise.
        if (TabletUtils.isTablet()) {
            if (TabletUtils.isTwoPane()) {
                setContentView(R.layout.activity_main_tablet);
            } else {
                setContentView(R.layout.activity_casual);
            }
        } else {
            if (SettingsSingleton.settings().usePanel && SettingsSingleton.settings().useDrawer) {
                setContentView(R.layout.activity_main_panel);
            } else if (SettingsSingleton.settings().useDrawer) {
                setContentView(R.layout.activity_main_drawer);
            } else {
                setContentView(R.layout.activity_casual);
            }
        }
    }

    @Override
    protected boolean isTransparentNav() {
        return true;
    }
}
