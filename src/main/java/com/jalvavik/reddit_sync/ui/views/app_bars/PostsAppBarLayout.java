/*
 * Collapsing app bar for the posts screen. It turns its scroll offset into a fade and scale
 * between a large and a small subreddit header, and passes a collapse fraction to the toolbar and
 * the parent coordinator. It also sends toolbar menu and navigation clicks to sheets, dialogs or
 * the drawer event. onFinishInflate runs first: it looks up the header views and registers the
 * listeners that onOffsetChanged and onMenuItemClick depend on. onAttachedToWindow then takes the
 * parent coordinator and applies the expanded and autohide settings. updateHeader binds both
 * headers and sets menu items by view type, and saveState/restoreState pass the behavior's state
 * through reflection.
 */
package com.jalvavik.reddit_sync.ui.views.app_bars;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.sections.posts.toolbar.PostsLargeSubredditToolbarView;
import com.jalvavik.reddit_sync.sections.posts.toolbar.PostsSmallSubredditToolbarView;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.BaseDrawerActivity;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomCoordinatorLayout;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;

import app.dialogs2.ChangeSubredditSheet;
import app.dialogs2.SortDialog;
import app.dialogs2.MarkAllReadSheet;

import app.debug.Logger;

import java.lang.reflect.Field;

import app.fonts.SubredditUtils;

import org.apache.commons.lang3.StringUtils;

import app.ui.TabletUtils;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.MonetBottomSheetFragment;

import bus.EventBus;
import bus.EventDispatcher;

import app.events.drawer.OpenDrawerEvent;
import events.RefreshEvent;

import models.AboutResponse;

public class PostsAppBarLayout extends CustomAppBarLayout implements AppBarLayout.OnOffsetChangedListener, Toolbar.OnMenuItemClickListener {

    /**
     * Top system window inset in pixels, refreshed by captureTopInset whenever insets are
     * dispatched to this view.
     */
    int insetTop = 0;
    /**
     * Last vertical offset from onOffsetChanged: 0 when fully expanded, negative as the bar
     * scrolls up. It is recorded even when the settings skip the animation.
     */
    int offset = 0;

    /**
     * Header type last passed to updateHeader, where the values 0, 1 and 2 select different menu
     * items.
     */
    private int viewMode;

    /**
     * Used without a null check, unlike the large header, which updateHeader and setHeaderSort
     * allow to be absent.
     */
    private PostsSmallSubredditToolbarView smallToolbarView;
    private PostsLargeSubredditToolbarView largeToolbarView;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Null until onAttachedToWindow sets it. Until then saveState and restoreState hand the
     * behavior a null parent.
     */
    private CustomCoordinatorLayout coordinatorLayout;
    /**
     * Created by setRefreshing the first time a refresh starts, and null before that.
     */
    private ProgressBar progressBar;

    public PostsAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Records the top inset on each dispatch and returns the insets unconsumed.
        setOnApplyWindowInsetsListener(this::captureTopInset);
    }

    private FragmentManager getFragmentManager() {
        // The context must be a BaseActivity, otherwise the cast throws.
        return ((BaseActivity) getContext()).getSupportFragmentManager();
    }

    private boolean isInSwipeActivity() {
        return FragmentHelper.getBaseActivity(getContext()) instanceof SwipeActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // In a SwipeActivity the bar neither animates nor records the offset.
        if (isInSwipeActivity()) {
            return;
        }

        offset = i;

        // Headers animate only when both the expanded header and autohide settings are on.
        // Otherwise only the offset field changes.
        if (SettingsSingleton.settings().toolbarExpanded && SettingsSingleton.settings().autohideToolbar) {
            // Slide the toolbar with the header
            getToolbar().setTranslationY(Math.min(collapsingToolbar.getHeight(), -i));

            // Move the small subreddit view in and out
            int totalHeight = largeToolbarView.getHeight() - getToolbar().getHeight();
            // The small header fades in once the scroll passes the toolbar height. With a 300px
            // large header and a 56px toolbar, totalHeight is 244, so i = -56 gives alpha 0 and i
            // = -300 gives 1. Smaller scrolls give a negative value.
            float alpha = ((float) (Math.abs(i) - getToolbar().getHeight())) / totalHeight;

            smallToolbarView.setAlpha(alpha);
            // The scale is capped at 1 so the small header never grows past its natural size.
            float subredditApplySize = Math.min(1.0f, alpha);
            smallToolbarView.subview.setScaleX(subredditApplySize);
            smallToolbarView.subview.setScaleY(subredditApplySize);

            int hiddenHeight = getToolbar().getHeight();
            float positiveOffset = Math.min(Math.abs(i), hiddenHeight);
            // Collapse fraction: the scroll distance is clamped to the toolbar height and divided
            // by it, so 28px scrolled under a 56px toolbar gives 0.5. This local shadows the
            // offset field.
            final float offset = positiveOffset / hiddenHeight;

            // The same fraction drives the toolbar, the coordinator when attached, and the large
            // header below.
            getToolbar().setCollapseProgress(offset);

            if (coordinatorLayout != null) {
                coordinatorLayout.setCollapseProgress(offset);
            }

            // The large header fades and shrinks as the fraction goes from 0 to 1, the reverse of
            // the small header.
            largeToolbarView.setAlpha(1.0f - offset);
            largeToolbarView.subview.setScaleX(Math.min(1.0f, 1.0f - offset));
            largeToolbarView.subview.setScaleY(Math.min(1.0f, 1.0f - offset));

            onCollapseProgress(offset);
        }
    }

    /**
     * Receives each collapse fraction from onOffsetChanged. Its body is empty.
     */
    private void onCollapseProgress(float offset) {
    }

    /**
     * Restores the app bar behavior's saved state, such as how far the bar was collapsed. A null
     * state is ignored.
     */
    public void restoreState(Parcelable parcelable) {
        if (parcelable == null)
            return;

        try {
            // The behavior is kept in a private field of AppBarLayout
            Field field = AppBarLayout.class.getDeclaredField("J");
            field.setAccessible(true);
            // A failed field lookup, access or cast is caught and logged, and the saved state is
            // then dropped.
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) field.get(this);
            behavior.onRestoreInstanceState(coordinatorLayout, this, parcelable);
        } catch (Exception e) {
            Logger.logDebug("OH NO MY DRAWER");
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of restoreState. It reads the same private field and returns the behavior's
     * saved state, or null if reflection or saving fails.
     */
    public Parcelable saveState() {
        Parcelable parcelable = null;
        try {
            Field field = AppBarLayout.class.getDeclaredField("J");
            field.setAccessible(true);
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) field.get(this);
            parcelable = behavior.onSaveInstanceState(coordinatorLayout, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parcelable;
    }

    private WindowInsets captureTopInset(View view, WindowInsets insets) {
        insetTop = insets.getSystemWindowInsetTop();
        return insets;
    }

    /**
     * Binds both headers, then sets menu visibility by type. Type 0 shows search and sort, hiding
     * sort for unsortable subreddits, and hides mark-as-read. Type 2 hides search and sort and
     * shows mark-as-read. Type 1 only shows search and leaves the other items as they were. Each
     * findItem expects the toolbar menu to already contain these ids.
     */
    public void updateHeader(final int type, final String subreddit, final String sort, final String top) {
        viewMode = type;

        if (largeToolbarView != null) {
            largeToolbarView.bind(type, subreddit, sort, top);
        }
        smallToolbarView.bind(type, subreddit, sort, top);

        // TODO find a better solution
        if (type == 2) {
            getToolbar().getMenu().findItem(R.id.menu_search).setVisible(false);
            getToolbar().getMenu().findItem(R.id.menu_sort).setVisible(false);
            getToolbar().getMenu().findItem(R.id.menu_mark_as_read).setVisible(true);
        } else if (type == 0) {
            getToolbar().getMenu().findItem(R.id.menu_sort).setVisible(true);

            // Hide sort where the subreddit can't be sorted
            if (SubredditUtils.isUnsortable(subreddit)) {
                getToolbar().getMenu().findItem(R.id.menu_sort).setVisible(false);
            }

            getToolbar().getMenu().findItem(R.id.menu_mark_as_read).setVisible(false);

            getToolbar().getMenu().findItem(R.id.menu_search).setVisible(true);
        } else if (type == 1) {
            getToolbar().getMenu().findItem(R.id.menu_search).setVisible(true);
        }
    }

    /**
     * Passes subreddit details to the small header and, if present, the large one.
     */
    public void setHeaderSort(AboutResponse aboutResponse) {
        // Don't set header sort if we're not using the expanding toolbar
        if (!SettingsSingleton.settings().toolbarExpanded) {
            return;
        }

        smallToolbarView.setSubredditData(aboutResponse);
        if (largeToolbarView != null) {
            largeToolbarView.setSubredditData(aboutResponse);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Grab the parent coordinator layout
        coordinatorLayout = (CustomCoordinatorLayout) getParent();

        // Hide the collapsing toolbar if needed
        if (!SettingsSingleton.settings().toolbarExpanded) {
            if (collapsingToolbar != null) {
                collapsingToolbar.setVisibility(GONE);
            }
        }

        // Hide the small toolbar if needed
        if (!SettingsSingleton.settings().autohideToolbar && SettingsSingleton.settings().toolbarExpanded) {
            // Without autohide, onOffsetChanged never animates. So the small header is hidden and
            // the collapse fraction is pinned at 0 once, on attach.
            smallToolbarView.setAlpha(0.0f);
            getToolbar().setCollapseProgress(0.0f);
            if (coordinatorLayout != null) {
                coordinatorLayout.setCollapseProgress(0.0f);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Grab the collapsing toolbar and its inner views
        smallToolbarView = findViewById(R.id.toolbar_small_header_view);
        // Either lookup returns null if the inflated layout lacks that id.
        largeToolbarView = findViewById(R.id.toolbar_large_header_view);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);

        // Start listening to offsets
        addOnOffsetChangedListener(this);

        // Listen for menu item clicks
        getToolbar().setOnMenuItemClickListener(this);

        // Listen for navigation click
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer opens only in MainActivity with the drawer setting on. In every other
                // case the tap finishes the activity, which must be a BaseActivity.
                if (getContext() instanceof MainActivity && SettingsSingleton.settings().useDrawer) {
                    // Toggle the navigation drawer open
                    EventDispatcher.getInstance().post(new OpenDrawerEvent());
                } else {
                    // Finish
                    ((BaseActivity) getContext()).finish();
                }
            }
        });

        // Set the toolbar drawable
        if (TabletUtils.isWideLayout()) {
            // Wide layouts show no navigation icon, though the click listener set above stays in
            // place.
            getToolbar().setNavigationIcon(null);
        } else if (getContext() instanceof MainActivity) {
            // The menu icon is used only with the drawer on and no split layout. Otherwise
            // MainActivity gets an account avatar in place of the toolbar's image view.
            if (SettingsSingleton.settings().useDrawer && !TabletUtils.isSplitLayout()) {
                // Set the navigation drawable if we're using a drawer
                getToolbar().setNavigationIcon(R.drawable.outline_menu_24);
            } else {
                try {
                    // Get the toolbar's image view
                    Field field = Toolbar.class.getDeclaredField("p");
                    field.setAccessible(true);
                    // Reads the image view from a private Toolbar field by name. Any failure
                    // leaves the toolbar as it was and only prints the trace.
                    final ImageView iv = (ImageView) field.get(getToolbar());

                    SubView subView = new SubView(getContext());
                    subView.enableCircleOutline();
                    // A 30dp circular avatar, centred vertically at the start, with 16dp of space
                    // after it.
                    int size = DisplayUtils.dpToPx(30);
                    Toolbar.LayoutParams params = new Toolbar.LayoutParams(size, size);
                    params.gravity = GravityCompat.START | Gravity.CENTER_VERTICAL;
                    params.rightMargin = DisplayUtils.dpToPx(16);
                    subView.setLayoutParams(params);

                    // Replace the image with the account view
                    for (int i = 0; i < getToolbar().getChildCount(); i++) {
                        // Swapping at the same child index keeps the avatar where the image view
                        // sat. If no match is found, nothing is added and no username is set, but
                        // the click listener below is still attached.
                        if (getToolbar().getChildAt(i).equals(iv)) {
                            getToolbar().removeViewAt(i);
                            getToolbar().addView(subView, i);
                            subView.setUsername(AccountSingleton.getInstance().getUsername());
                            break;
                        }
                    }

                    subView.setOnClickListener(v -> openAccountPicker(v));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Set the back drawable outside the main activity
            getToolbar().setNavigationIcon(R.drawable.outline_arrow_back_24);
        }
    }

    /**
     * A thin running bar under the toolbar while posts load, added the first time it is needed.
     */
    public void setRefreshing(boolean refreshing) {
        // Calling setRefreshing(false) before any refresh does nothing, so no bar is created only
        // to be hidden.
        if (progressBar == null) {
            if (!refreshing) {
                return;
            }
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setIndeterminate(true);
            // Added as the app bar's last child, full width and 4dp tall.
            addView(progressBar, LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(4));
        }
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /** A subreddit is loading: the same bar as a refresh. */
    public void setLoading(boolean loading) {
        setRefreshing(loading);
    }

    private void openAccountPicker(View view) {
        AccountPickerFragment.show(getFragmentManager());
    }

    /**
     * Handles every toolbar item and returns true even for ids not matched below.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search
        if (item.getItemId() == R.id.menu_search) {
            FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, FragmentHelper.getFragmentManager(getContext()), SubredditsBottomSheetFragment.createFocusOnOpenArgs());
        } else if (item.getItemId() == R.id.menu_sort) {
            // Sort
            if (smallToolbarView != null && StringUtils.isNotEmpty(smallToolbarView.getSubreddit())) {
                FragmentLauncher.startFragment(SortDialog.class, getFragmentManager(), SortDialog.buildArguments(smallToolbarView.getSubreddit(), smallToolbarView.getSortKey(), smallToolbarView.getSortValue()));
            }
        } else if (item.getItemId() == R.id.menu_go_to) {
            // Go to: a typed subreddit, starting from the one shown (no name is the front page)
            FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, getFragmentManager(), StringUtils.defaultIfEmpty(smallToolbarView.getSubreddit(), "frontpage"));
        } else if (item.getItemId() == R.id.menu_more) {
            // More
            FragmentLauncher.startFragment(ActionsBottomSheetFragment.class, getFragmentManager(), ActionsBottomSheetFragment.createArguments(smallToolbarView.getSubreddit(), false));
        } else if (item.getItemId() == R.id.menu_monet) {
            // Monet
            FragmentLauncher.startFragmentWithoutArgs(MonetBottomSheetFragment.class, getFragmentManager());
        } else if (item.getItemId() == R.id.menu_mark_as_read) {
            // Mark all as read
            FragmentLauncher.startFragmentWithoutArgs(MarkAllReadSheet.class, getFragmentManager());
        } else if (item.getItemId() == R.id.menu_content_filters) {
            // Content filters, applied by reloading the feed
            BaseDrawerActivity.showContentFilters(FragmentHelper.getBaseActivity(getContext()), () -> EventBus.getInstance().post(new RefreshEvent()));
        }

        return true;
    }
}
