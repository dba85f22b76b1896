/*
 * Hosts a posts feed in a content pane between two side drawers: one holds the subreddit list (a
 * DrawerFragment) and the other holds a sidebar fragment chosen by subreddit name, and
 * MainActivity can swap their sides. onCreate restores or resets the view mode and sort, finds and
 * sizes the drawers, and calls setupDrawer, whose toggle callbacks manage lock modes, refresh
 * blocking and the status bar colour as drawers open and close. loadSubreddit and updateSubreddit
 * put a new or updated posts fragment in content_wrapper and a matching fragment in the other
 * drawer. Toolbar menu choices change the shared fields uiMode, currentSort and currentAccess,
 * then apply them through updateUiMode or refreshSortAndAccess, and each path rebuilds the menu.
 * The Back key closes drawers first, then can return to the first subscribed subreddit, open a
 * drawer or ask for confirmation before clearing caches and finishing.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.ChangeSubredditSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SearchBottomSheetFragment;
import app.dialogs2.RandomSubredditDialog;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;
import com.jalvavik.reddit_sync.ui.fragments.SidebarFriendsFragment;
import com.jalvavik.reddit_sync.ui.fragments.SidebarMultiFragment;
import com.jalvavik.reddit_sync.ui.fragments.DrawerFragment;
import com.jalvavik.reddit_sync.ui.fragments.SidebarFragment;
import com.jalvavik.reddit_sync.ui.fragments.TrendingFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.BasePostsFragment;
import com.jalvavik.reddit_sync.ui.fragments.posts.VerticalPostsFragment;
import com.jalvavik.reddit_sync.workers.ClearCacheWorker;

import events.VolumeDownEvent;
import events.VolumeUpEvent;

import app.helpers.ConnectivityHelper;
import app.helpers.DisplayUtils;
import app.helpers.SyncDialogs;
import df.FlairMenuHelper;
import app.helpers.FragmentUtils;
import df.ThemeUtils;
import df.MarkAsReadHelper;
import df.StatusBarHelper;
import df.WindowUtils;

import links.ActivityLauncher;

import app.prefs2.SubredditViews;
import app.prefs2.SubredditSorts;
import dm.SubredditColors;

import app.net.requests.RequestHelper;

import eg.SyncRequest;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import app.manager.SubredditsManager;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import bus.BusProvider;
import app.helpers.ColorUtils;
import settings.LayoutUtils;
import app.settings.SettingsReloader;

import fa.Refreshable;

import app.ui.ToastUtils;

import app.debug.Logger;
import app.debug.StringUtils2;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Subclasses choose which drawers the user may open by overriding getDrawerMode; lock modes are
 * applied in setupDrawer, updateDrawerState, the toggle callbacks and onResume.
 */
public class BaseDrawerActivity extends BaseActivity {
    /**
     * Copied from the default-sub setting in onCreate; protected so subclasses can read it.
     */
    protected String defaultSubreddit;

    protected DrawerLayout drawerLayout;

    /**
     * Both drawers are looked up in onCreate; if the layout lacks either one, the drawer setup in
     * onCreate is skipped.
     */
    protected FrameLayout leftDrawer;
    protected FrameLayout rightDrawer;

    /**
     * Created in setupDrawer; onPostCreate and onConfigurationChanged call it, so they rely on
     * onCreate having found both drawers.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Fallbacks used only when content_wrapper does not hold a BasePostsFragment; set together by
     * setSortAndAccess and read by refreshSortAndAccess, the gallery and the sync dialog.
     */
    protected String currentSort;
    protected String currentAccess;

    /**
     * Numeric view mode; the menu maps 5 to ui_cards_swipe, 0 full, 1 fixed, 2 small, 7 smaller, 4
     * compact, 9 list and 10 dynamic. It is saved and restored under the "ui_mode" key.
     */
    private int uiMode;

    /**
     * True for 1000 ms after a first Back press when exit confirmation is on; a second Back inside
     * that window finishes the activity.
     */
    boolean exitPending = false;

    /**
     * Must run after both drawers are found and sized in onCreate, because the toggle callbacks
     * read leftDrawer, rightDrawer and drawerLayout.
     */
    private void setupDrawer() {
        // ARGB colour drawn over the content while a drawer is open.
        drawerLayout.setScrimColor(0x88000000);

        // Both string ids are the toggle's open and close accessibility descriptions; the same
        // string serves both.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.app_name, R.string.app_name) {

            /** Called when a drawer has settled in a completely closed state. */
            @Override
            public void onDrawerClosed(View view) {
                // Puts the lock modes back for the current drawer mode, undoing the lock that
                // onDrawerOpened put on the opposite drawer.
                updateDrawerState(view);

                // The sidebar loads only once its drawer closes; the fragment is looked up afresh
                // because updateSubreddit and loadSubreddit can replace it at any time.
                final Fragment fragment = getSupportFragmentManager().findFragmentById(getOtherDrawerId());
                if (fragment instanceof SidebarFragment) {
                    ((SidebarFragment) fragment).loadSidebar();
                }

                // Leaving the trending drawer clears any search typed into it.
                final Fragment fragment2 = getSupportFragmentManager().findFragmentById(getOtherDrawerId());
                if (fragment2 instanceof TrendingFragment) {
                    ((TrendingFragment) fragment2).clearSearch();
                }

                // The subreddit list drawer is told it is hidden whichever drawer closed.
                final Fragment fragment3 = getSupportFragmentManager().findFragmentById(getSidebarDrawerId());
                if (fragment3 instanceof DrawerFragment) {
                    ((DrawerFragment) fragment3).onHidden();
                }

                // The superclass call keeps the toggle's indicator state in step with the drawer.
                super.onDrawerClosed(view);
            }

            /** Called when a drawer has settled in a completely open state. */
            @Override
            public void onDrawerOpened(View view) {
                // Locking the opposite drawer closed keeps both drawers from being open together;
                // when the right one opens, the right stays unlocked so it can be swiped shut.
                if (view.equals(leftDrawer)) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
                } else {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
                }

                // Opening the left drawer refreshes the subreddit list, passing null to the list
                // fragment.
                if (view.equals(leftDrawer)) {
                    DrawerFragment fragment = findFragment(DrawerFragment.class, getSidebarDrawerId());
                    if (fragment != null) {
                        fragment.onSubredditsChanged(null);
                    }
                }
            }

            // Overriding with an empty body skips the toggle's default slide handling, so the
            // indicator is not animated as a drawer moves.
            @Override
            public void onDrawerSlide(View view, float slideOffset) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
                // While a drawer is dragging or settling, refresh is blocked; once idle it stays
                // blocked only if either drawer is still open. Only activities that implement
                // Refreshable take part.
                if (getContext() instanceof Refreshable) {
                    if (newState == DrawerLayout.STATE_IDLE) {
                        ((Refreshable) BaseDrawerActivity.this).setRefreshBlocked(drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END));
                    } else {
                        ((Refreshable) BaseDrawerActivity.this).setRefreshBlocked(true);
                    }
                }

                // The status bar is made opaque only when no drawer moves and both are closed; in
                // every other state it turns transparent so DrawerLayout draws its own status bar
                // background behind the drawer.
                if (newState == DrawerLayout.STATE_IDLE && !(drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END))) {
                    setStatusBarOpaque();
                } else {
                    setStatusBarTransparent();
                }

                // Passing the state to the superclass keeps the toggle's own state handling.
                super.onDrawerStateChanged(newState);
            }
        };

        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(drawerToggle);

        // Modes 0 and 1 hide the toolbar drawer indicator; only mode 2 shows it.
        if (getDrawerMode() == 1 || getDrawerMode() == 0) {
            drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    /**
     * Called with the closed drawer from onDrawerClosed and with null from loadSubreddit, where
     * only the lock modes are applied. Mode 0 changes nothing here; onResume locks both drawers
     * for it.
     */
    private void updateDrawerState(@Nullable final View view) {
        // If the right drawer is closed, re-enable the drawer indicator
        if (view != null && view.equals(rightDrawer) && getDrawerMode() == 2) {
            // In mode 2, closing the right drawer turns the drawer indicator back on.
            drawerToggle.setDrawerIndicatorEnabled(true);
        }

        // Mode 1 allows only the right drawer to be swiped open.
        if (getDrawerMode() == 1) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
        } else if (getDrawerMode() == 2) {
            // Mode 2 unlocks the left drawer; the right drawer depends on the stored default view
            // mode.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, leftDrawer);
            // The swipe view mode keeps the right drawer locked
            if (LayoutUtils.from(getActivity()).getDefaultUiMode() == 5) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, rightDrawer);
            }
        }
    }

    /**
     * Moves the window's status bar colour onto DrawerLayout so the colour still shows behind an
     * open drawer. A colour already at 0 means the move was done before, so a second call leaves
     * DrawerLayout's colour alone: window X becomes 0 with DrawerLayout X, and a repeat call sees
     * 0 and returns.
     */
    public void setStatusBarTransparent() {
        Logger.logDebug("Set transparent");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow().getStatusBarColor() != 0) {
                int color = getWindow().getStatusBarColor();
                getWindow().setStatusBarColor(Color.TRANSPARENT);
                drawerLayout.setStatusBarBackgroundColor(color);
            }
        }
    }

    /**
     * 0: both drawers locked, 1: only the right drawer, 2: both drawers.
     */
    protected int getDrawerMode() {
        // The base screen allows only the right drawer; subclasses return 0 or 2 to change this.
        return 1;
    }

    public void closeRightDrawer() {
        // Animated close of the right drawer only.
        drawerLayout.closeDrawer(rightDrawer);
    }

    /**
     * Returns null whenever content_wrapper holds anything other than a posts fragment, so callers
     * must handle a null name.
     */
    protected String getCurrentSubreddit() {
        Fragment wrapper = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        if (wrapper != null && wrapper instanceof BasePostsFragment) {
            return ((BasePostsFragment) wrapper).getSubreddit();
        } else {
            return null;
        }
    }

    /**
     * The posts fragment's own sort wins over the currentSort field while such a fragment is
     * showing.
     */
    public String getCurrentSort() {
        Fragment wrapper = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        if (wrapper != null && wrapper instanceof BasePostsFragment) {
            return ((BasePostsFragment) wrapper).getSort();
        } else {
            return currentSort;
        }
    }

    /**
     * Same lookup as getCurrentSort, falling back to currentAccess.
     */
    public String getCurrentAccess() {
        Fragment wrapper = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        if (wrapper != null && wrapper instanceof BasePostsFragment) {
            return ((BasePostsFragment) wrapper).getAccess();
        } else {
            return currentAccess;
        }
    }

    protected Fragment getContentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
    }

    /**
     * Brings the views in line with the current state (UI mode, subreddit): the toolbar's menu is
     * built again. Screens add their own views on top.
     */
    protected void initViews() {
        // Rebuilding the menu lets onCreateOptionsMenu re-read the subreddit, uiMode and settings.
        invalidateOptionsMenu();
    }

    /**
     * True when the layout has a comments pane beside the posts (tablets).
     */
    public boolean isDualPane() {
        // Depends only on whether the inflated layout contains comments_wrapper; it also decides
        // which menu resource is inflated.
        return findViewById(R.id.comments_wrapper) != null;
    }

    /**
     * Always returns false as written, so every caller goes on to invalidate the options menu. A
     * VerticalPostsFragment switches modes in place, except for mode 5, which, like any other
     * content fragment, triggers a full reload of the current subreddit. No content fragment means
     * nothing is reloaded.
     */
    protected boolean updateUiMode() {
        // Don't always update
        boolean force = false;

        initViews();

        Fragment fragment = getContentFragment();

        if (fragment != null) {
            if (fragment instanceof VerticalPostsFragment && uiMode != 5) {
                Logger.logDebug("Updating the subreddit UI mode");
                ((VerticalPostsFragment) fragment).onUiModeChanged2(uiMode);
            } else {
                Logger.logDebug("Updating the subreddit UI mode");
                loadSubreddit(getCurrentSubreddit());
            }
        }

        return force;
    }

    /**
     * Clears the three in-memory caches and cancels pending requests before finishing;
     * ClearCacheWorker is queued on the context so cleanup can go on after the activity ends.
     */
    public void clearCachesAndFinish() {
        RedditApplication.primaryCache.clear();
        RedditApplication.secondaryCache.clear();
        RedditApplication.tertiaryCache.clear();
        RequestHelper.cancelAllRequests();
        ClearCacheWorker.enqueue(getContext());
        finish();
    }

    /**
     * CommentsActivity always counts as showing comments; other screens count only when
     * comments_wrapper holds a CommentsFragment. dispatchKeyEvent uses this to decide whether
     * volume keys navigate.
     */
    protected boolean isCommentsShown() {
        if (getActivity() instanceof CommentsActivity) {
            return true;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.comments_wrapper);
        return fragment != null && fragment instanceof CommentsFragment;
    }

    /**
     * Drawer holding the subreddit list. The swap setting is honoured only in MainActivity; every
     * other screen keeps the list on the left.
     */
    public int getSidebarDrawerId() {
        if(getActivity() instanceof MainActivity && SettingsSingleton.get().swapDrawers) {
            return R.id.right_drawer;
        } else {
            return R.id.left_drawer;
        }
    }

    /**
     * Drawer holding the sidebar, trending, friends or multi fragment; always the opposite of
     * getSidebarDrawerId.
     */
    public int getOtherDrawerId() {
        if(getActivity() instanceof MainActivity && SettingsSingleton.get().swapDrawers) {
            return R.id.left_drawer;
        } else {
            return R.id.right_drawer;
        }
    }

    /**
     * A null subreddit, as passed from onCreate, asks SubredditSorts for its default sort and
     * access.
     */
    protected void resetSort(@Nullable String subreddit) {
        Logger.logDebug("Resetting sort");

        Pair<String, String> sortAccess = SubredditSorts.getSort(subreddit);
        setSortAndAccess(sortAccess.first, sortAccess.second);
    }

    /**
     * Only stores the values; refreshSortAndAccess or a later load must be called to apply them.
     */
    protected void setSortAndAccess(String sort, String access) {
        currentSort = sort;
        currentAccess = access;
    }

    /**
     * Reuses the posts fragment when possible. If the activity's uiMode differs from the
     * fragment's and either side is mode 5, the whole fragment is rebuilt via loadSubreddit; for
     * example, fragment mode 0 and activity mode 5 reloads, while 0 to 2 calls changeSubreddit.
     * With no posts fragment the subreddit is loaded fresh.
     */
    protected void updateSubreddit(String subreddit, boolean forceRefresh) {
        Logger.logDebug("Attempting to update the subreddit");

        initViews();

        Fragment fragment = getContentFragment();

        if (fragment != null && fragment instanceof BasePostsFragment) {
            boolean force = false;
            int currentViewMode = uiMode;
            int newViewMode = ((BasePostsFragment) fragment).getUiMode();

            if (currentViewMode != newViewMode) {
                force = true;
            }

            if (force && (currentViewMode == 5 || newViewMode == 5)) {
                loadSubreddit(subreddit);
            } else {
                Logger.logDebug("Updating the subreddit: " + subreddit);
                if (forceRefresh) {
                    ((BasePostsFragment) fragment).changeSubreddit(subreddit);
                } else {
                    ((BasePostsFragment) fragment).changeSubreddit(subreddit);
                }

                // Matching is case-sensitive. On this path subreddit must be non-null, and a
                // "search###" name gets a plain SidebarFragment, unlike in loadSubreddit.
                if (subreddit.equals("all") || subreddit.equals("frontpage") || subreddit.equals("popular")) {
                    FragmentUtils.replaceFragment(this, TrendingFragment.newInstance(), getOtherDrawerId());
                } else if (subreddit.equals("friends")) {
                    FragmentUtils.replaceFragment(this, SidebarFriendsFragment.newInstance(), getOtherDrawerId());
                } else if (subreddit.startsWith("multi_")) {
                    FragmentUtils.replaceFragment(this, SidebarMultiFragment.newInstance(subreddit), getOtherDrawerId());
                } else {
                    FragmentUtils.replaceFragment(this, SidebarFragment.newInstance(subreddit), getOtherDrawerId());
                }
            }
        } else {
            loadSubreddit(subreddit);
        }
    }

    protected void closeAllDrawers(final boolean animate) {
        if (animate) {
            // Animated close of whichever drawers are open.
            drawerLayout.closeDrawers();
        } else {
            // Without animation both sides close at once; LEFT and RIGHT are absolute sides, so
            // they ignore layout direction.
            drawerLayout.closeDrawer(Gravity.LEFT, false);
            drawerLayout.closeDrawer(Gravity.RIGHT, false);
        }
    }

    protected void applySubredditViewMode(String subreddit) {
        // Only sets the field; updateUiMode or a later load applies it. A null subreddit, as in
        // onCreate, asks SubredditViews for its default.
        setUiMode(SubredditViews.getViews(subreddit));
    }

    /**
     * Reads currentAccess and currentSort, so setSortAndAccess must be called first, as the sort
     * menu handlers do; reloadSubreddit takes access before sort.
     */
    protected void refreshSortAndAccess(final String subreddit) {
        Logger.logDebug("Attempting to update the subreddit sort & access");

        initViews();

        Fragment fragment = getContentFragment();

        if (fragment != null && fragment instanceof BasePostsFragment) {
            Logger.logDebug("Updating the subreddit sort & access");
            ((BasePostsFragment) fragment).reloadSubreddit(currentAccess, currentSort);
        } else {
            loadSubreddit(subreddit);
        }
    }

    /**
     * A transparent window status bar means a drawer is open or moving, so the darkened colour
     * goes onto DrawerLayout's status bar background instead; setStatusBarOpaque later replaces
     * the window colour when the drawers settle closed.
     */
    public void applyStatusBarColor(@ColorInt int mainColor) {
        toolbar.setThemeColor(mainColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int statusBarColor = StatusBarHelper.darken(mainColor);

            if (getWindow().getStatusBarColor() == Color.TRANSPARENT) {
                drawerLayout.setStatusBarBackgroundColor(statusBarColor);
            } else {
                getWindow().setStatusBarColor(statusBarColor);
            }

            StatusBarHelper.applyColors(this, mainColor);
        }
    }

    protected void loadSubreddit(@Nullable String subreddit) {
        // Offline, nothing is replaced, so the current content stays. A null subreddit, or a
        // missing context, also makes this a no-op.
        if (ConnectivityHelper.isOffline()) {
            return;
        }

        // Both the content pane and the other drawer are replaced in one pass, so the sidebar
        // always matches the loaded subreddit.
        if (subreddit != null && getContext() != null) {
            initViews();

            // Passing null reapplies the lock modes without touching the drawer indicator.
            updateDrawerState(null);
            int uiMode = SubredditViews.getViews(subreddit);
            // The new posts fragment reads its own view mode, so the uiMode field is not passed in
            // here.
            FragmentUtils.replaceFragment(this, BasePostsFragment.newInstanceWithToolbar(subreddit, false), R.id.content_wrapper);

            if (subreddit.equals("all") || subreddit.equals("frontpage") || subreddit.equals("popular")) {
                FragmentUtils.replaceFragment(this, TrendingFragment.newInstance(), getOtherDrawerId());
            } else if (subreddit.equals("friends")) {
                FragmentUtils.replaceFragment(this, SidebarFriendsFragment.newInstance(), getOtherDrawerId());
            } else if (subreddit.startsWith("multi_")) {
                FragmentUtils.replaceFragment(this, SidebarMultiFragment.newInstance(subreddit), getOtherDrawerId());
            } else if (!subreddit.startsWith("search###")) {
                FragmentUtils.replaceFragment(this, SidebarFragment.newInstance(subreddit), getOtherDrawerId());
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Outside the comments view, keys pass through unchanged.
        if (!isCommentsShown()) {
            return super.dispatchKeyEvent(event);
        } else {
            int keycode = event.getKeyCode();

            // Both the press and the release of a volume key are consumed, so the system volume
            // never changes; the event is posted only on ACTION_DOWN, so each press (and each key
            // repeat) sends one navigation event stamped with getStartTime.
            if (SettingsSingleton.get().volumeKeyNavigation) {
                if (keycode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        BusProvider.get().post(new VolumeDownEvent(getStartTime()));
                    }
                    return true;
                } else if (keycode == KeyEvent.KEYCODE_VOLUME_UP) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        BusProvider.get().post(new VolumeUpEvent(getStartTime()));
                    }
                    return true;
                }
            }

            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Only records the mode; nothing is redrawn until updateUiMode, a load or a menu rebuild reads
     * it.
     */
    protected void setUiMode(int newUiMode) {
        uiMode = newUiMode;

        Logger.logDebug("UI mode set: " + uiMode);
    }

    /**
     * Called after the current subreddit changes; does nothing by default.
     */
    public void onSubredditChanged(String newSub) {
    }

    /**
     * Create views in the layout for the base drawer layout
     */
    @Override
    protected void setBaseLayout() {
        // The layout must supply drawer_layout, left_drawer, right_drawer and content_wrapper;
        // comments_wrapper is optional and turns on dual-pane behaviour.
        setContentView(R.layout.activity_base_drawer);
    }

    @Override
    protected void setupToolbar() {
        super.setupToolbar();

        // Tapping the toolbar does nothing unless tapToRefresh is on; then it scrolls a vertical
        // posts list to the top and refreshes a messaging screen, whichever sits in
        // content_wrapper.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SettingsSingleton.get().tapToRefresh) {
                    return;
                }

                VerticalPostsFragment postsFragment = findFragment(VerticalPostsFragment.class, R.id.content_wrapper);
                if (postsFragment != null) {
                    postsFragment.scrollPostsToTop();
                }

                MessagingFragment messsagingFragment =findFragment(MessagingFragment.class, R.id.content_wrapper);
                if(messsagingFragment != null) {
                    messsagingFragment.onRefresh();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The toggle must hear the new configuration so its indicator matches the new screen size
        // and orientation.
        super.onConfigurationChanged(newConfig);

        // Sync the drawer toggle state after any configuration change
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass runs first; it is expected to set the layout and toolbar used below.
        super.onCreate(savedInstanceState);

        // Set up the view mode
        if (savedInstanceState != null && savedInstanceState.containsKey("ui_mode")) {
            // A recreated activity keeps the view mode the user had; a fresh start leaves the
            // field for applySubredditViewMode below.
            uiMode = savedInstanceState.getInt("ui_mode");
        }

        defaultSubreddit = SettingsSingleton.get().defaultSub;

        // Only really reset the view mode when not recreating
        if (savedInstanceState == null) {
            // Only a fresh start resets sort and view mode to the defaults for a null subreddit;
            // recreation keeps the restored uiMode and whatever the fragments saved.
            resetSort(null);
            applySubredditViewMode(null);
        }

        // Create the initial views
        initViews();

        // Set up the drawers
        leftDrawer = findViewById(R.id.left_drawer);
        rightDrawer = findViewById(R.id.right_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);

        // On Android 10+, exclude the screen edges from system gestures so the drawers can be swiped
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && SettingsSingleton.getEditor().getSettings().dynamicRects) {
            List<Rect> systemGestureExclusionRects = new ArrayList<>();

            Rect bottomLeft = new Rect();
            bottomLeft.set(0, 0, DisplayUtils.dpToPx(200), DisplayUtils.getDisplayHeight());
            systemGestureExclusionRects.add(bottomLeft);

            Rect bottomRight = new Rect();
            bottomRight.set(DisplayUtils.getDisplayWidth() - DisplayUtils.dpToPx(200), 0, DisplayUtils.getDisplayWidth(), DisplayUtils.getDisplayHeight());
            systemGestureExclusionRects.add(bottomRight);

            drawerLayout.setSystemGestureExclusionRects(systemGestureExclusionRects);
        }

        // Drawer styling, sizing and the toggle are only set up when both drawers exist in the
        // layout.
        if (leftDrawer != null && rightDrawer != null) {
            // The drawer colour follows the subreddit list, so when the sides are swapped in
            // MainActivity the right drawer gets it and the left one gets the plain background.
            if (getActivity() instanceof MainActivity && SettingsSingleton.get().swapDrawers) {
                leftDrawer.setBackgroundDrawable(new ColorDrawable(ColorUtils.getBackgroundColor(getContext())));
                rightDrawer.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? SettingsSingleton.get().darkDrawerColor : SettingsSingleton.get().lightDrawerColor));
            } else {
                leftDrawer.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? SettingsSingleton.get().darkDrawerColor : SettingsSingleton.get().lightDrawerColor));
                rightDrawer.setBackgroundDrawable(new ColorDrawable(ColorUtils.getBackgroundColor(getContext())));
            }

            // Each side gets its own shadow drawable, attached by START and END.
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_left, Gravity.START);
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, Gravity.END);

            // Drawer width is the smaller of the display width minus one action bar height and 5.7
            // action bar heights. For example, a 1080 px display with a 168 px action bar gives
            // min(912, 957) = 912.
            int width = Math.min(DisplayUtils.getDisplayWidth() - WindowUtils.getActionBarSize(this), (int) (WindowUtils.getActionBarSize(this) * 5.7));
            ((DrawerLayout.LayoutParams) leftDrawer.getLayoutParams()).width = width;
            ((DrawerLayout.LayoutParams) rightDrawer.getLayoutParams()).width = width;

            // Runs after the widths are set, so the toggle is built for the finished drawers.
            setupDrawer();

            // Drawers start closed, so the window status bar starts with the toolbar-based colour.
            setStatusBarOpaque();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Logger.logDebug("Creating options menu!");

        // Inflation errors are logged and the method goes on, so the later edits work on whatever
        // was inflated.
        try {
            if (isDualPane()) {
                getMenuInflater().inflate(R.menu.main_dual, menu);
            } else {
                getMenuInflater().inflate(R.menu.main, menu);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        // Only the front page keeps this sort option
        if (!TextUtils.isEmpty(getCurrentSubreddit()) && !getCurrentSubreddit().equalsIgnoreCase("frontpage")) {
            try {
                menu.findItem(R.id.menu_sort).getSubMenu().removeItem(R.id.sort_999);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // Friends only supports some of the sort options
        if (!TextUtils.isEmpty(getCurrentSubreddit()) && getCurrentSubreddit().equalsIgnoreCase("friends")) {
            try {
                menu.findItem(R.id.menu_sort).getSubMenu().removeItem(R.id.sort_0);
                menu.findItem(R.id.menu_sort).getSubMenu().removeItem(R.id.sort_2);
                menu.findItem(R.id.menu_sort).getSubMenu().removeItem(R.id.sort_3);
                menu.findItem(R.id.menu_sort).getSubMenu().removeItem(R.id.sort_4);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        // The extra profile, messaging and moderator items start hidden in the menu resource and
        // are shown only in MainActivity, each unless its own hide setting is on.
        if (getActivity() instanceof MainActivity) {
            if (!SettingsSingleton.get().profileExtraHidden) {
                menu.findItem(R.id.menu_extra_profile).setVisible(true);
            }

            if (!SettingsSingleton.get().messagingExtraHidden) {
                menu.findItem(R.id.menu_extra_messaging).setVisible(true);
            }

            if (!SettingsSingleton.get().moderatorExtraHidden) {
                menu.findItem(R.id.menu_extra_moderator).setVisible(true);
            }
        }

        // Hiding NSFW content also removes the NSFW random entry from the view submenu.
        if (SettingsSingleton.get().hideNsfw) {
            menu.findItem(R.id.menu_view_group).getSubMenu().removeItem(R.id.menu_nsfw_random);
        }

        // Read-only mode removes the posting actions
        if (SettingsSingleton.get().readOnly && !SettingsSingleton.get().allowPosting) {
            menu.removeItem(R.id.menu_submit);
            menu.removeItem(R.id.menu_comment_reply);
            menu.removeItem(R.id.messages_compose);
        }

        // Mark the correct UI mode
        if (uiMode == 5) {
            menu.findItem(R.id.ui_cards_swipe).setChecked(true);
        } else if (uiMode == 0) {
            menu.findItem(R.id.ui_cards_full).setChecked(true);
        } else if (uiMode == 1) {
            menu.findItem(R.id.ui_cards_fixed).setChecked(true);
        } else if (uiMode == 2) {
            menu.findItem(R.id.ui_cards_small).setChecked(true);
        } else if (uiMode == 7) {
            menu.findItem(R.id.ui_cards_smaller).setChecked(true);
        } else if (uiMode == 4) {
            menu.findItem(R.id.ui_compact).setChecked(true);
        } else if (uiMode == 9) {
            menu.findItem(R.id.ui_list).setChecked(true);
        } else if (uiMode == 10) {
            menu.findItem(R.id.ui_cards_dynamic).setChecked(true);
        }

        // Night mode YES is shown as auto or on depending on the nightAuto setting; any other
        // night mode value leaves all three unchecked.
        if (ThemeUtils.getNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            if (SettingsSingleton.get().nightAuto) {
                menu.findItem(R.id.night_auto).setChecked(true);
            } else {
                menu.findItem(R.id.night_on).setChecked(true);
            }
        } else if (ThemeUtils.getNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
            menu.findItem(R.id.night_off).setChecked(true);
        }

        // Matching is by simple class name, so only a class named MainActivity keeps the night
        // submenu.
        if (!getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
            menu.removeItem(R.id.menu_night);
        }

        int menuColor;

        // Icons are tinted white on a dark subreddit colour and black otherwise; a null current
        // subreddit is passed to SubredditColors as is.
        if (app.debug.ColorUtils.isDark(SubredditColors.getColor(getCurrentSubreddit()))) {
            menuColor = 0xffffffff;
        } else {
            menuColor = 0xff000000;
        }

        ColorUtils.tintMenu(menu, menuColor);

        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled in a fixed order: an open left drawer, then an open right drawer, then
        // returning to the first subreddit, then the MainActivity-only drawer or exit steps. A
        // cancelled release skips all of them.
        if (!event.isCanceled() && keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            }

            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                return true;
            }

            if (SettingsSingleton.get().backToFirstSubreddit) {
                try {
                    // The home subreddit is the first subscribed one, lowercased. An empty list
                    // makes the index throw; the catch below logs it and Back goes on to the later
                    // steps.
                    String homeSubreddit = SubredditsManager.getInstance().getSubreddits().toStringArray()[0].toLowerCase(Locale.ENGLISH);

                    // Applies only in a class named MainActivity, and only when a subreddit is
                    // showing that is not already the home one.
                    if (getClass().getSimpleName().equalsIgnoreCase("MainActivity") && !StringUtils2.isEmpty(getCurrentSubreddit()) && !getCurrentSubreddit().equalsIgnoreCase(homeSubreddit)) {
                        String[] subreddits = SubredditsManager.getInstance().getSubreddits().toStringArray();
                        if (ArrayUtils.getLength(subreddits) > 0 && subreddits[0].equalsIgnoreCase(homeSubreddit)) {
                            // Set the default sub in the drawer
                            DrawerFragment sidebarSubredditsFragment = findFragment(DrawerFragment.class, getSidebarDrawerId());
                            if (sidebarSubredditsFragment != null) {
                                sidebarSubredditsFragment.selectSubreddit(homeSubreddit);
                            }

                            // Pop the toolbar back
                            toolbar.setY(0);

                            // Sort and view mode are set for the home subreddit before
                            // updateSubreddit, because updateSubreddit compares uiMode with the
                            // fragment's mode to choose between an in-place change and a reload.
                            resetSort(homeSubreddit);
                            applySubredditViewMode(homeSubreddit);
                            invalidateOptionsMenu();

                            updateSubreddit(homeSubreddit, true);
                            onSubredditChanged(homeSubreddit);
                            invalidateOptionsMenu();

                            return true;
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    Logger.logException(e);
                }
            }

            // Exact class match, so subclasses of MainActivity skip these steps.
            if (getClass().equals(MainActivity.class)) {
                if (SettingsSingleton.get().drawerBack) {
                    // Opens the left drawer whichever fragment it holds.
                    drawerLayout.openDrawer(leftDrawer);
                    return true;
                }

                if (SettingsSingleton.get().exitConfirmation) {
                    // Second Back inside the window: exit at once.
                    if (exitPending) {
                        clearCachesAndFinish();
                        return true;
                    }

                    exitPending = true;
                    ToastUtils.showToastText(this, "Press BACK again to exit");

                    // The pending flag is cleared after 1000 ms on the decor view's handler,
                    // closing the window for a second press.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitPending = false;
                        }
                    }, 1000);
                    return true;
                }

                // Without confirmation the activity clears caches and finishes on the first Back,
                // then the key still goes on to the superclass below.
                clearCachesAndFinish();
            }
        }
        // Any exception from the superclass is swallowed and the key reported as handled.
        try {
            return super.onKeyUp(keyCode, event);
        } catch (Exception e) {
            return true;
        }
    }

    @SuppressLint({"RtlHardcoded", "NewApi"})
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_extra_profile) {
            // Opens the signed-in user's profile by username.
            ActivityLauncher.openProfile(getActivity(), AccountSingleton.getInstance().getUsername());

            return true;
        } else if (item.getItemId() == R.id.menu_extra_messaging) {
            Intent intent = new Intent(getActivity(), MessagingActivity.class);
            startActivity(intent);

            return true;
        } else if (item.getItemId() == R.id.menu_extra_moderator) {
            Intent intent = ModActivity.createIntent(getActivity());
            startActivity(intent);

            return true;
        } else if (item.getItemId() == R.id.menu_gallery) {
            // Passes the currentSort and currentAccess fields, not getCurrentSort, so a posts
            // fragment's own sort is not used here.
            CasualGalleryActivity.start(getActivity(), getCurrentSubreddit(), currentSort, currentAccess);
            return true;
        } else if (item.getItemId() == R.id.menu_sidebar) {
            // Always opens the right drawer, even when the sides are swapped.
            drawerLayout.openDrawer(rightDrawer);
            return true;
        } else if (item.getItemId() == R.id.menu_recently_viewed) {
            Intent intent = RecentActivity.createIntent(getActivity());
            startActivity(intent);

            return true;
        } else if (item.getItemId() == R.id.menu_hide) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
            // Hidden-post toggling applies only to a posts fragment; any other content ignores the
            // item.
            if (fragment != null && fragment instanceof BasePostsFragment) {
                ((BasePostsFragment) fragment).toggleHidden();
            }
            return true;
        }

        // Handle the UP button
        else if (item.getItemId() == android.R.id.home) {
            // Up closes an open drawer first; it opens the left drawer only in mode 2, and
            // otherwise goes on to the superclass.
            if (drawerLayout.isDrawerOpen(leftDrawer)) {
                drawerLayout.closeDrawer(leftDrawer);
                return true;
            } else if (drawerLayout.isDrawerOpen(rightDrawer)) {
                drawerLayout.closeDrawer(rightDrawer);
                return true;
            } else if (!drawerLayout.isDrawerOpen(leftDrawer) && getDrawerMode() == 2) {
                drawerLayout.openDrawer(leftDrawer);
                return true;
            }
        }

        // Handle the compose option
        else if (item.getItemId() == R.id.messages_compose) {
            // Composing needs a signed-in account; a null recipient opens a blank new message.
            if (AccountSingleton.getInstance().isLoggedIn()) {
                EditFragment f = EditFragment.newMessageTo(null);
                f.show(getSupportFragmentManager(), "EditFragment");
            } else {
                ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
            }

            return true;
        }

        // Handle theme options
        else if (item.getItemId() == R.id.night_off) {
            // Each night option stores the new mode, clears the pending settings reload and
            // recreates the activity so the theme is reapplied.
            ThemeUtils.setNightMode(getActivity(), AppCompatDelegate.MODE_NIGHT_NO);
            SettingsReloader.setPending(false);
            recreate();
        } else if (item.getItemId() == R.id.night_on) {
            ThemeUtils.setNightMode(getActivity(), AppCompatDelegate.MODE_NIGHT_YES);
            // "On" turns automatic switching off; "auto" below uses the same night mode with
            // automatic switching on.
            SettingsSingleton.getEditor().setNightAuto(false);
            SettingsReloader.setPending(false);
            recreate();
        } else if (item.getItemId() == R.id.night_auto) {
            ThemeUtils.setNightMode(getActivity(), AppCompatDelegate.MODE_NIGHT_YES);
            SettingsSingleton.getEditor().setNightAuto(true);
            SettingsReloader.setPending(false);
            recreate();
        } else if (item.getItemId() == R.id.customize_theme) {
            Intent intent = new Intent(getActivity(), PreferencesActivity.class);
            // The "mode" extra chooses which preferences screen opens; 15 and 14 are the values
            // used for theme and view here.
            intent.putExtra("mode", 15);
            startActivity(intent);
        } else if (item.getItemId() == R.id.customize_view) {
            Intent intent = new Intent(getActivity(), PreferencesActivity.class);
            intent.putExtra("mode", 14);
            startActivity(intent);
        }

        if (item.getItemId() == R.id.ui_cards_swipe || item.getItemId() == R.id.ui_cards_full ||
                item.getItemId() == R.id.ui_cards_fixed || item.getItemId() == R.id.ui_cards_small || item.getItemId() == R.id.ui_cards_smaller ||
                item.getItemId() == R.id.ui_compact || item.getItemId() == R.id.ui_list || item.getItemId() == R.id.ui_cards_dynamic) {
            // Kept so that picking the current mode again can be detected and ignored.
            int previousUiMode = uiMode;

            if (item.getItemId() == R.id.ui_cards_swipe) {
                setUiMode(5);
            } else if (item.getItemId() == R.id.ui_cards_full) {
                setUiMode(0);
            } else if (item.getItemId() == R.id.ui_cards_fixed) {
                setUiMode(1);
            } else if (item.getItemId() == R.id.ui_cards_small) {
                setUiMode(2);
            } else if (item.getItemId() == R.id.ui_cards_smaller) {
                setUiMode(7);
            } else if (item.getItemId() == R.id.ui_compact) {
                setUiMode(4);
            } else if (item.getItemId() == R.id.ui_list) {
                setUiMode(9);
            } else if (item.getItemId() == R.id.ui_cards_dynamic) {
                setUiMode(10);
            }

            Logger.logDebug("New view mode: " + uiMode);

            // Choosing the active mode only shows a toast; nothing is stored or reloaded.
            if (uiMode == previousUiMode) {
                ToastUtils.showToastText(getActivity(), "View mode not updated");
                return true;
            }

            // A per-subreddit override takes priority, so the user chooses whether the new mode
            // updates that override or becomes the global default.
            if (SubredditViews.hasViewsOverride(getCurrentSubreddit())) {
                // Prompt the user to update the custom view preference
                new AlertDialog.Builder(getActivity())
                        .setTitle("This sub has a custom view mode")
                        .setMessage(Html.fromHtml("You can either:<br/><br/>" +
                                         "\u2022 <b>Update</b> the custom view mode<br/>" +
                                         "\u2022 Or set the <b>default</b> view mode"))
                        .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtils.showToastText(getActivity(), "Updated the custom sub view mode");
                                // Stores the field value, which setUiMode already changed before
                                // the dialog opened.
                                SubredditViews.setViews(getCurrentSubreddit(), uiMode);

                                boolean refresh = updateUiMode();
                                // If we didn't refresh, invalidate the options menu so that we can do so
                                if (!refresh) {
                                    invalidateOptionsMenu();
                                }
                            }
                        })
                        .setNeutralButton("Set default", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ToastUtils.showToastText(getActivity(), "Updated the default view mode");
                                LayoutUtils.getInstance().setDefaultUiMode(uiMode);

                                boolean refresh = updateUiMode();

                                // The override is removed after updateUiMode has reloaded with the
                                // new default.
                                SubredditViews.removeViews(getCurrentSubreddit());

                                // If we didn't refresh, invalidate the options menu so that we can do so
                                if (!refresh) {
                                    invalidateOptionsMenu();
                                }
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            } else if (getActivity() instanceof MainActivity || getActivity() instanceof CasualActivity) {
                // Prompt logged in users the first time they use full height cards
                if (!SettingsSingleton.get().firstTimeFullHeight && AccountSingleton.getInstance().isLoggedIn() && uiMode == 0) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("Hold on a second...")
                            .setMessage("When using full height cards, Sync needs to update your preferences and let reddit know to return larger previews.")
                            .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ToastUtils.showToastText(getActivity(), "Preferences updated");
                                    // The request uses the application context so it does not
                                    // depend on this activity staying alive.
                                    RequestHelper.submitRequest(RedditApplication.getAppContext(), new SyncRequest(RedditApplication.getAppContext()));
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .show();

                    SettingsSingleton.get().firstTimeFullHeight = true;
                    SettingsSingleton.getEditor().putBoolean("first_time_full_height", true);
                }

                // The default is stored before updateUiMode so any reload it triggers reads the
                // new value.
                LayoutUtils.getInstance().setDefaultUiMode(uiMode);

                boolean refresh = updateUiMode();
                // If we didn't refresh, invalidate the options menu so that we can do so
                if (!refresh) {
                    invalidateOptionsMenu();
                }
            }

            return true;

            // Refresh the posts
        } else if (item.getItemId() == R.id.menu_refresh || item.getItemId() == R.id.menu_refresh_posts
                || item.getItemId() == R.id.profile_refresh || item.getItemId() == R.id.profile_refresh_posts) {
            Fragment fragment = getContentFragment();
            if (fragment != null && fragment instanceof BasePostsFragment) {
                String subreddit = getCurrentSubreddit();

                // Plain subreddits get a fresh sidebar before the posts refresh; front page, all,
                // popular, friends, multis and searches keep their current drawer.
                if (!TextUtils.isEmpty(subreddit) && !subreddit.equals("all") && !subreddit.equals("frontpage")
                        && !subreddit.equals("popular") && !subreddit.startsWith("multi_") && !subreddit.equals("friends")
                        && !subreddit.startsWith("search###")) {
                    FragmentUtils.replaceFragment(BaseDrawerActivity.this, SidebarFragment.newInstance(subreddit), getOtherDrawerId());
                }

                ((BasePostsFragment) fragment).getPresenter().refresh();
            } else {
                // When no posts fragment is showing, a full load is tried instead; it does nothing
                // for a null subreddit.
                loadSubreddit(getCurrentSubreddit());
            }

            return true;

            // Refresh the comments
        } else if (item.getItemId() == R.id.menu_refresh_comments || item.getItemId() == R.id.profile_refresh_comments) {
            // Refreshes only a CommentsFragment in the comments pane; the item then falls through
            // to the superclass.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.comments_wrapper);
            if (fragment != null && fragment instanceof CommentsFragment) {
                ((CommentsFragment) fragment).onRefresh();
            }
        }

        if (item.getItemId() == R.id.menu_incognito) {
            // Only shows a toast.
            ToastUtils.showToastText(getActivity(), "Shhh");
        }

        // Random subreddit

        if (item.getItemId() == R.id.menu_random || item.getItemId() == R.id.menu_extra_random) {
            // The false argument asks for a non-NSFW random subreddit; the NSFW items below pass
            // true.
            FragmentLauncher.startFragment(RandomSubredditDialog.class, getSupportFragmentManager(), RandomSubredditDialog.buildArguments(false));
            return true;
        }

        if (item.getItemId() == R.id.menu_nsfw_random || item.getItemId() == R.id.menu_extra_random_nsfw){
            FragmentLauncher.startFragment(RandomSubredditDialog.class, getSupportFragmentManager(), RandomSubredditDialog.buildArguments(true));
            return true;
        }

        if (item.getItemId() == R.id.menu_go_to) {
            // Skipped once state is saved, because a fragment transaction committed after that
            // point throws.
            if (!wasStateSaved()) {
                try {
                    FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, getSupportFragmentManager(), getCurrentSubreddit());
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

        if (item.getItemId() == R.id.menu_search) {
            String subreddit = getCurrentSubreddit();

            if (subreddit == null) {
                // A null subreddit becomes an empty name so the prefix strip below cannot fail.
                subreddit = "";
            }

            if (!wasStateSaved()) {
                try {
                    // The "redditsync_casual_" prefix is stripped so the search sheet gets the
                    // bare subreddit name.
                    FragmentLauncher.startSubredditFragment(SearchBottomSheetFragment.class, getSupportFragmentManager(), subreddit.replace("redditsync_casual_", ""));
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

        if (item.getItemId() == R.id.menu_search_subs) {
            getCurrentSubreddit();

            // Opens the search sheet with no subreddit, unlike the menu_search branch.
            FragmentLauncher.startFragmentWithoutArgs(SearchBottomSheetFragment.class, getSupportFragmentManager());
        }

        if (MarkAsReadHelper.isSortItem(item)) {
            // Sorting needs a connection; offline, only a toast is shown and the fields stay
            // unchanged.
            if (!ConnectivityHelper.isOnline(getContext())) {
                ToastUtils.showToast(getContext(), R.string.common_generic_error_offline);
            } else {
                Pair<String, String> pair = MarkAsReadHelper.getSortFromItem(item);
                // The fields must be set before refreshSortAndAccess, which reads them.
                setSortAndAccess(pair.first, pair.second);

                refreshSortAndAccess(getCurrentSubreddit());
            }

            return true;
        }

        if (item.getItemId() == R.id.menu_sync) {
            // Sync is offered only when a posts fragment supplies a subreddit, and only online.
            if (getCurrentSubreddit() != null) {
                if (!ConnectivityHelper.isOnline(getContext())) {
                    ToastUtils.showToastText(getActivity(), "You must be online to sync!");
                } else {
                    SyncDialogs.showSyncDialog(this, getCurrentSubreddit(), currentSort, currentAccess);
                }
            }

            return true;
        }

        if (MarkAsReadHelper.isTimedSortItem(item)) {
            if (!ConnectivityHelper.isOnline(getContext())) {
                ToastUtils.showToast(getContext(), R.string.common_generic_error_offline);
            } else {
                Pair<String, String> pair = MarkAsReadHelper.getTimedSortFromItem(item);
                // Timed sort items carry both a sort and an access value and are applied the same
                // way as plain sorts.
                setSortAndAccess(pair.first, pair.second);

                refreshSortAndAccess(getCurrentSubreddit());
            }

            return true;
        }


        if(FlairMenuHelper.isFlairItem(item)) {
            // The flair is applied only when the comments pane holds a CommentsFragment.
            CommentsFragment fragment = findFragment(CommentsFragment.class, R.id.comments_wrapper);
            String flair = FlairMenuHelper.getFlair(this, item);
            if(fragment != null) {
                fragment.applyFlairFilter(flair);
            }
            return true;
        }

        if (MarkAsReadHelper.isSubmitItem(item)) {
            // The submit type comes from the chosen item; the subreddit may be null when no posts
            // fragment is showing.
            Intent intent = new Intent(getActivity(), SubmitActivity.class);
            intent.putExtra("submit_type", MarkAsReadHelper.getSubmitType(item));
            intent.putExtra("subreddit", getCurrentSubreddit());
            startActivity(intent);
        }

        if (item.getItemId() == R.id.menu_content_filters) {
            // Once the filters are applied, the feed is refreshed in place if a posts fragment is
            // showing, or loaded fresh otherwise.
            showContentFilters(this, new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getContentFragment();
                    if (fragment != null && fragment instanceof BasePostsFragment) {
                        ((BasePostsFragment) fragment).getPresenter().refresh();
                    } else {
                        loadSubreddit(getCurrentSubreddit());
                    }
                }
            });

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The content filters (the post kinds a feed shows), ticked in a dialog and stored as they are
     * ticked; Apply runs apply, which reloads the feed.
     */
    public static void showContentFilters(final Activity activity, final Runnable apply) {
        String[] filterItems;

        // With NSFW hidden, only six labels are listed, so the seventh flag in checks is never
        // shown.
        if (SettingsSingleton.get().hideNsfw) {
            filterItems = new String[]{"Link posts", "Image posts", "GIF posts", "Album posts", "Video posts", "Text posts"};
        } else {
            filterItems = new String[]{"Link posts", "Image posts", "GIF posts", "Album posts", "Video posts", "Text posts", "NSFW posts"};
        }

        // The order here must match the labels and the which indices in the listener: 0 link
        // through 6 NSFW.
        boolean[] checks = new boolean[]{SettingsSingleton.get().filterLink, SettingsSingleton.get().filterImage, SettingsSingleton.get().filterGif,
                SettingsSingleton.get().filterAlbum, SettingsSingleton.get().filterVideo, SettingsSingleton.get().filterText,
                SettingsSingleton.get().filterNsfw};

        new AlertDialog.Builder(activity).setTitle("Content filters")
                .setMultiChoiceItems(filterItems, checks, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // Each tick updates the in-memory setting and its persisted key at once,
                        // so Cancel does not undo ticks already made.
                        if (which == 0) {
                            SettingsSingleton.get().filterLink = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_link", isChecked);
                        } else if (which == 1) {
                            SettingsSingleton.get().filterImage = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_image", isChecked);
                        } else if (which == 2) {
                            SettingsSingleton.get().filterGif = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_gif", isChecked);
                        } else if (which == 3) {
                            SettingsSingleton.get().filterAlbum = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_album", isChecked);
                        } else if (which == 4) {
                            SettingsSingleton.get().filterVideo = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_video", isChecked);
                        } else if (which == 5) {
                            SettingsSingleton.get().filterText = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_text", isChecked);
                        } else if (which == 6) {
                            SettingsSingleton.get().filterNsfw = isChecked;
                            SettingsSingleton.getEditor().putBoolean("new_filters_content_nsfw", isChecked);
                        }
                    }
                }).setPositiveButton("Apply", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The reload runs before the toast, on the caller's activity.
                apply.run();

                ToastUtils.showToastText(activity, "Applying content filters!");
            }
        }).setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Syncing after restore lets the toggle match any drawer that was reopened by the restore.
        super.onPostCreate(savedInstanceState);

        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @SuppressLint({"RtlHardcoded", "NewApi"})
    @Override
    public void onResume() {
        super.onResume();

        // Mode 1 relocks the left drawer on every resume, in case it was unlocked while the screen
        // was away.
        if (getDrawerMode() == 1) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
        }

        // Mode 0 locks both drawers; mode 2 changes nothing here.
        if (getDrawerMode() == 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, leftDrawer);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, rightDrawer);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save current view mode so we can reload the subreddit in the right mode
        savedInstanceState.putInt("ui_mode", uiMode);

        super.onSaveInstanceState(savedInstanceState);
    }

    public void setStatusBarOpaque() {
        Logger.logDebug("Set opaque");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The colour is derived from the current toolbar colour, replacing whatever
            // setStatusBarTransparent or applyStatusBarColor left on the window.
            int statusBarColor = StatusBarHelper.getStatusBarColor(app.ui.MonetColors.getToolbarColorCurrent());
            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    @Override
    public boolean usesDarkTheme() {
        // The choice depends on the current uiMode as well as the activity.
        return WindowUtils.usesDarkTheme(this, uiMode);
    }
}
