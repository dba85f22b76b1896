/*
 * Shows a posts feed picked by a "url" intent extra, with optional side panels or drawers, a
 * comments pane when the layout has one, and a messaging view swapped in against the posts list.
 * Each static start method turns its target into a feed key in the "url" extra; onCreate reads it
 * and adds a VerticalPostsFragment tagged "posts" unless one was restored. getLayoutId picks the
 * layout from tablet state and settings, and ButterKnife binds the views. panel, drawer,
 * navigationRail and sidebarLayout stay null when the layout lacks them, hence the null checks.
 * isPaused and stop switch between the "messaging" and "posts" fragments by hiding one and showing
 * the other.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.discord.OverlappingPanelsLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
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

import app.fonts.SubredditUtils;
import app.debug.Logger;
import app.debug.TestEnvironment;
import app.ui.TabletUtils;
import app.ui.ToastUtils;
import app.video.VideoHolder;
import app.video.VideoPlayerControls;

import models.Post;

import links.ActivityLauncher;
import links.DomainUtils;

import sidebar.SidebarLayout;

public class CasualActivity extends BaseMaterialDragActivity implements VideoHolder, VideoPlayerControls {

    /**
     * Filled by CasualActivity_ViewBinding. Only appBarLayout, bottomNavigationView and
     * videoHelperView are required; the rest may be null.
     */
    @BindView
    SyncBottomNavigationView bottomNavigationView;
    @BindView
    SyncNavigationRailView navigationRail;
    @BindView
    SidebarLayout sidebarLayout;
    @BindView
    SyncDrawerLayout drawer;
    @BindView
    CustomPanelLayout panel;
    @BindView
    PostsAppBarLayout appBarLayout;
    @BindView
    VideoHelperView videoHelperView;

    /**
     * Null until isPaused first adds the messaging fragment.
     */
    private MessagingFragment getMessagingFragment() {
        return (MessagingFragment) getSupportFragmentManager().findFragmentByTag("messaging");
    }

    private VerticalPostsFragment getPostsFragment() {
        return (VerticalPostsFragment) getSupportFragmentManager().findFragmentByTag("posts");
    }

    /**
     * Unlike the other getters, this checks the type and returns null when the tag is missing or
     * holds another fragment type.
     */
    private TabbedCommentsFragment getTabbedCommentsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TabbedCommentsFragment");

        if (fragment instanceof TabbedCommentsFragment) {
            return (TabbedCommentsFragment) fragment;
        }

        return null;
    }

    /**
     * Expands without animation. It runs once the messaging fragment's add transaction commits.
     */
    private void expandAppBar() {
        appBarLayout.setExpanded(true, false);
    }

    public static void startWithPost(Context context, Post post) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", SubredditUtils.forDomain(post.getDomain()));
        // setFlags replaces every flag on the intent, so under Robolectric the launch carries only
        // FLAG_ACTIVITY_NEW_TASK.
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    /**
     * Example: ".../domain/example.com/top?x=1" splits on "/domain/" to "example.com/top?x=1", the
     * "/" cut gives "example.com", and the "?" cut leaves it unchanged. "?" is escaped because
     * split takes a regex. A url ending in "/domain/" yields one part, since trailing empty
     * strings are dropped, so the toast shows instead.
     */
    public static void startForDomain(Context context, String url) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        String[] parts = url.split("/domain/");
        if (parts.length < 2) {
            ToastUtils.showToastText(context, "Empty domain!");
            return;
        }
        String domain = parts[1];
        if (domain.contains("/")) {
            domain = domain.split("/")[0];
        }
        if (domain.contains("?")) {
            domain = domain.split("\\?")[0];
        }
        casualIntent.putExtra("url", SubredditUtils.forDomain(domain));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    public static void startForSubreddit(Context context, String url) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        // Multireddit links become "multi_" plus the multireddit name; all other links become the
        // subreddit name.
        casualIntent.putExtra("url", DomainUtils.isMultireddit(url) ? "multi_" + ActivityLauncher.getMultiredditName(url) : ActivityLauncher.getSubredditName(url));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    /**
     * NEW_DOCUMENT with MULTIPLE_TASK opens a separate task on every call. onCreate derives
     * multiTask from the NEW_DOCUMENT flag.
     */
    public static void startInNewTask(Context context, String url) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", DomainUtils.isMultireddit(url) ? "multi_" + ActivityLauncher.getMultiredditName(url) : ActivityLauncher.getSubredditName(url));
        casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        casualIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    public static void startForUser(Context context, String url) {
        String userName = ActivityLauncher.getUserName(url);
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", SubredditUtils.forUser(userName));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    public static void startForUserSection(Context context, String userName, String url) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", SubredditUtils.forUserSection(userName, url));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    /**
     * Same user lookup as startForUser, but opens that user's "Saved" section.
     */
    public static void startSavedForUser(Context context, String url) {
        String userName = ActivityLauncher.getUserName(url);
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", SubredditUtils.forUserSection(userName, "Saved"));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    public static void startForFeedPath(Context context, String url, String path) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", SubredditUtils.forFeedPath(url, path));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    /** Opens the search results for the text: within the subreddit, or across the site for null. */
    public static void startSearch(Context context, String query, String subreddit) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", SubredditUtils.buildSearchQuery(query, subreddit));
        if (TestEnvironment.isRobolectric()) {
            casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(casualIntent);
    }

    public static void startWithPostUrl(Context context, Post post) {
        // TextUtils.isEmpty also covers a null url. Either way a toast is shown and nothing
        // launches.
        if (!TextUtils.isEmpty(post.getUrl())) {
            Intent casualIntent = new Intent(context, CasualActivity.class);
            casualIntent.putExtra("url", SubredditUtils.forUrl(post.getUrl()));
            if (TestEnvironment.isRobolectric()) {
                casualIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(casualIntent);
        } else {
            ToastUtils.showToastText(context, "This post has no URL!");
        }
    }

    /**
     * Fixed feed key. Unlike the other start methods, this one sets no Robolectric flag.
     */
    public static void startWatching(Context context) {
        Intent casualIntent = new Intent(context, CasualActivity.class);
        casualIntent.putExtra("url", "list__watching");
        context.startActivity(casualIntent);
    }

    /**
     * Both are read from the launch intent in onCreate before super.onCreate.
     */
    protected String url;
    protected boolean multiTask;

    /**
     * Shares the content container with the posts fragment, hiding it instead of replacing it, so
     * the posts list keeps its state.
     */
    public void addMessagingFragment() {
        Logger.logDebugWithTag("BaseActivity", "Adding MessagingFragment");

        MessagingFragment messagingFragment = MessagingFragment.newInstance(0);

        getSupportFragmentManager()
                .beginTransaction()
                .hide(getPostsFragment())
                .add(getContentId(), messagingFragment, "messaging")
                .runOnCommit(this::expandAppBar)
                .commit();
    }

    public void addPostsFragment(String subreddit) {
        Logger.logDebugWithTag("BaseActivity", "Adding VerticalPostsFragment");

        getSupportFragmentManager()
                .beginTransaction()
                .add(getContentId(), BasePostsFragment.newInstanceWithToolbar(subreddit, true), "posts")
                .commit();
    }

    /**
     * Uses replace, so at most one comments fragment sits in second_pane. onCreate calls this only
     * when that container exists.
     */
    public void addCommentsFragment() {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.second_pane, new TabbedCommentsFragment(), "TabbedCommentsFragment")
                .commit();
    }

    /**
     * A panel layout takes precedence. With a drawer, only one side closes per call: the left if
     * open, otherwise the right.
     */
    public void closeSidePanels() {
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

    public int getContentId() {
        return R.id.content_wrapper;
    }

    /**
     * The rail wins when present, then the bottom bar if visible. With neither, the posts tab
     * counts as selected.
     */
    public int getSelectedMenuId() {
        if (navigationRail != null) {
            return navigationRail.getSelectedItemId();
        } else if (bottomNavigationView.getVisibility() == View.VISIBLE) {
            return bottomNavigationView.getSelectedItemId();
        } else {
            return R.id.menu_posts;
        }
    }

    public boolean isMessagesSelected() {
        return getSelectedMenuId() == R.id.menu_messages;
    }

    public boolean isPostsSelected() {
        return getSelectedMenuId() == R.id.menu_posts;
    }

    /**
     * Empty here; recreate calls it.
     */
    public void resetNavigationState() {

    }

    @Override
    public boolean isPlaying() {
        // && binds tighter than ||, so this is true when the panel is open or when either drawer
        // side is open. onKeyUp uses it to decide whether Back closes panels.
        if (panel != null && panel.isPanelOpen() || drawer != null && (drawer.isLeftDrawerOpen() || drawer.isRightDrawerOpen())) {
            return true;
        }

        return false;
    }

    public void removeCommentsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("TabbedCommentsFragment");

        if (fragment instanceof TabbedCommentsFragment) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void selectMenuItem(int id) {
        if (navigationRail != null) {
            // Passes the id to the rail, else to the visible bottom bar. Nothing happens when
            // neither applies.
            navigationRail.F(id);
        } else if (bottomNavigationView.getVisibility() == View.VISIBLE) {
            bottomNavigationView.F(id);
        }
    }

    /**
     * Switches to messaging. Logged out: a toast shows and false is returned. Already on messages:
     * the existing fragment restores its scroll snackbar. Otherwise the messaging fragment is
     * added on first use, or shown while the posts list is hidden.
     */
    @Override
    public boolean isPaused() {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
            return false;
        }

        if (isMessagesSelected()) {
            getMessagingFragment().restoreScrollSnackbar();
            return true;
        }

        if (getMessagingFragment() == null) {
            addMessagingFragment();
        } else {
            Logger.logDebugWithTag("BaseActivity", "Showing MessagingFragment");

            getSupportFragmentManager().beginTransaction()
                    .hide(getPostsFragment())
                    .show(getMessagingFragment())
                    .commit();
        }

        return true;
    }

    /**
     * Example: on a phone with usePanel on and useDrawer off, neither of the first two branches
     * matches, so activity_casual is used. The panel layout needs both settings.
     */
    @Override
    public int getLayoutId() {
        if (TabletUtils.isTablet()) {
            return TabletUtils.isTwoPane() ? R.layout.activity_main_tablet : R.layout.activity_casual;
        }

        if (SettingsSingleton.settings().usePanel && SettingsSingleton.settings().useDrawer) {
            return R.layout.activity_casual_panel;
        } else if (SettingsSingleton.settings().useDrawer) {
            return R.layout.activity_casual_drawer;
        } else {
            return R.layout.activity_casual;
        }
    }

    @Override
    protected int getHelperType() {
        return 0;
    }

    @Override
    protected boolean isTransparentNav() {
        return true;
    }

    /**
     * Opens the end panel when the layout has one, else the right drawer. It does nothing in the
     * plain layout.
     */
    @Override
    public void play() {
        if (panel != null) {
            panel.openEndPanel();
        } else if (drawer != null) {
            drawer.openRightDrawer();
        }
    }

    @Override
    public boolean isVisible() {
        // Reports whether the posts fragment in the content container has a notification; false
        // when none is there.
        VerticalPostsFragment postsFragment = findFragment(VerticalPostsFragment.class, R.id.content_wrapper);
        if (postsFragment != null) {
            return postsFragment.hasNotification();
        }
        return false;
    }

    @Override
    public void stop() {
        // A repeat selection of the posts tab scrolls to the top. Otherwise messaging is hidden
        // and the posts list is shown again.
        if (isPostsSelected()) {
            getPostsFragment().scrollPostsToTop();
        } else {
            Logger.logDebugWithTag("BaseActivity", "Showing VerticalPostsFragment");

            // Switch to the posts list
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(getMessagingFragment())
                    .show(getPostsFragment())
                    .commit();
        }
    }

    /**
     * True whenever the layout has a panel or a drawer, whether open or not.
     */
    @Override
    public boolean isLoading() {
        if (panel != null) {
            return true;
        } else if (drawer != null) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // multiTask is true when the launch flags hold FLAG_ACTIVITY_NEW_DOCUMENT.
            multiTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) == Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        }

        url = getIntent().getStringExtra("url");

        super.onCreate(savedInstanceState);

        // Bound after super.onCreate because the views come from the activity's layout. A required
        // view missing from the layout makes the binding throw.
        ButterKnife.bind(this);

        // Skipped when the fragment manager restored a "posts" fragment, which avoids a duplicate
        // after recreation.
        if (getPostsFragment() == null) {
            addPostsFragment(url);
        }

        // The comments pane is added only when the inflated layout has a second_pane container.
        if (findViewById(R.id.second_pane) != null) {
            if (getTabbedCommentsFragment() == null) {
                addCommentsFragment();
            }
        }

        if (panel != null) {
            panel.closePanels();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Canceled key events skip the custom handling.
        if (event.isCanceled()) {
            return super.onKeyUp(keyCode, event);
        }

        // Back closes open panels or drawers and is consumed instead of leaving the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPlaying()) {
            closeSidePanels();
            return true;
        } else {
            try {
                return super.onKeyUp(keyCode, event);
            } catch (Exception e) {
                return true;
            }
        }
    }

    @Override
    public VideoHelperView getVideoView() {
        return videoHelperView;
    }

    @Override
    public void loadUrl(String url) {
        // A no-op in layouts without a sidebar.
        if (sidebarLayout != null) {
            sidebarLayout.load(url);
        }
    }

    @Override
    public void recreate() {
        // Dismiss the actions bottom sheet if it is showing
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(ActionsBottomSheetFragment.class.getSimpleName());
        // The actions bottom sheet is removed before recreation, so it is not restored with the
        // new instance.
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }

        // Two-pane layouts only reset navigation. Single-pane ones may also move to the posts tab
        // and drop the comments fragment, which has no pane to live in there.
        if (TabletUtils.isTwoPane()) {
            resetNavigationState();
        } else {
            if (!SettingsSingleton.settings().useDrawer) {
                resetNavigationState();
            }
            if (!SyncBottomNavigationView.isBottomNavEnabled()) {
                selectMenuItem(R.id.menu_posts);
            }
            removeCommentsFragment();
        }

        super.recreate();
    }
}
