/*
 * Shows a subreddit's posts in a PostsRecyclerView whose data, paging and sort come from the
 * inherited presenter, while the activity's app bar, floating button and progress view are looked
 * up on demand. Scroll position is saved under "SyncRecyclerView" in onPause and
 * onSaveInstanceState, then applied once by onCursorLoaded and removed. App bar state is captured
 * when the fragment is hidden or saved while live, and reapplied when it is shown or recreated.
 * More posts are requested through tryLoadMorePosts from scrolling, from notifyDataChanged and
 * from the animator callback set in setHeaderVisible. Otto bus handlers react to app events,
 * several of them only while this fragment is visible.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts;

import adapters.PostsAdapter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.dialogs2.RandomSubredditDialog;
import app.fonts.SubredditUtils;
import app.helpers.ConnectivityHelper;
import app.helpers.CrashlyticsLogger;
import app.helpers.DisplayUtils;
import messaging.ComposeMessageEvent;
import app.ui.ToastUtils;
import app.video.VideoPlayerControls;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.EnterExitAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.OnFinishedListener;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.posts.StockDefaultAnimation;
import com.jalvavik.reddit_sync.ui.util.recycler.CustomStaggeredGridLayoutManager;
import com.jalvavik.reddit_sync.ui.views.app_bars.PostsAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.posts.PostsFab;
import com.jalvavik.reddit_sync.ui.views.recycler.PostsRecyclerView;

import events.RefreshEvent;
import listevents.ScrollBottomEvent;
import events.ScrollToTopEvent;

import interpolators.SmoothInterpolator;

import models.AboutResponse;

import links.LinkOpener;

import com.squareup.otto.Subscribe;

import events.FullnameFetcher;
import events.SearchQueryEvent;
import events.SearchTimeEvent;
import events.SheetOpenedEvent;
import events.ShowBottomNavEvent;
import events.ViewModeEvent;

import bus.EventBus;

import events.HidePostEvent;
import postevents.ScrollIdleEvent;

import readposts.HideReadEvent;

import holders.AnimatedViewHolder;

/**
 * Acts as the swipe-to-refresh listener for its own mSwipeRefreshLayout, which is registered in
 * onViewInflated.
 */
public class VerticalPostsFragment extends BasePostsFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned by VerticalPostsFragment_ViewBinding from R.id.recyclerView; binding fails if the
     * layout lacks that view.
     */
    @BindView
    PostsRecyclerView recyclerView;
    /**
     * Holds the snackbar returned when scrollPostsToTop offers to restore the earlier scroll
     * position.
     */
    Snackbar snackbar;

    /**
     * Written in onPause and read first by onCursorLoaded, which removes the key afterwards; the
     * field is never reassigned, so only the key's presence matters.
     */
    private Bundle savedRecyclerState = new Bundle();
    /**
     * App bar state kept across hide/show and instance saves; it is null until first captured, and
     * onSaveInstanceState then writes nothing for it.
     */
    private Parcelable savedAppBarState;
    private PostsAdapter postsAdapter;

    /**
     * Live means not hidden; this gates which fragment may write to the shared app bar, the fab
     * and the compose dialog.
     */
    private boolean isLiveMode() {
        return !isCachedMode();
    }

    /** A hidden posts fragment is kept as a cache while another one is shown. */
    private boolean isCachedMode() {
        return isHidden();
    }

    /** True for the posts fragment the user sees: added, not hidden and with its view shown. */
    private boolean isSameFragment() {
        return isVisible();
    }

    /**
     * Enter and change animators are only set up for a visible fragment that is not paused;
     * otherwise showContent and showLoading only log.
     */
    private boolean shouldAnimateEnter() {
        return !paused && isSameFragment();
    }

    /**
     * Posted from onHideRead so it runs after resetView and the app bar expansion have been
     * issued.
     */
    private void refreshCurrentPosts() {
        presenter.clearResults();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_posts_vertical;
    }

    /**
     * Fragment lifecycle/save state
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (recyclerView != null) {
            recyclerView.onHostDestroyed();
        }
    }

    /**
     * Runs for both directions: hiding dismisses the helper and captures the app bar, showing
     * restores it and replays the fade-in, and the post drawer closes either way. Example: a hide
     * then a show gives saveState() followed by restoreState() with the same Parcelable.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            helper.dismiss();
        }

        // Close the post drawer
        EventBus.getInstance().post(new HidePostEvent());

        // Save the app bar state when hidden, restore it when shown again
        if (getAppBar() != null) {
            if (hidden) {
                savedAppBarState = getAppBar().saveState();
                Logger.logDebugWithTag("APPBAR", "Saving posts state: " + savedAppBarState);
            } else {
                Logger.logDebugWithTag("APPBAR", "Resuming posts state: " + savedAppBarState);
                getAppBar().restoreState(savedAppBarState);
            }
        }

        // Show the posts content
        if (!hidden) {
            showPostsContent();
        }
    }

    private void openSubredditInActivity(SearchQueryEvent event) {
        CasualActivity.startInNewTask(getActivity(), event.subreddit);
    }

    private void loadSubredditPosts(SearchQueryEvent event) {
        changeSubreddit(event.subreddit);
    }

    private void notifyPostsReload() {
        EventBus.getInstance().post(new ShowBottomNavEvent());
    }

    /**
     * Scrol/refresh/hide posts logic
     */

    private void requestRefresh() {
        onRefresh();
    }

    private void stopAppBarRefresh() {
        if (getAppBar() != null) {
            getAppBar().setRefreshing(false);
        }
    }

    /**
     * Target of the snackbar's restore action: the app bar collapses without animation and any
     * fling is stopped before the saved state is applied, so ongoing scrolling cannot move the
     * list away from the restored position.
     */
    private void restoreScrollState(Parcelable state) {
        EventBus.getInstance().post(new HidePostEvent());
        getAppBar().setExpanded(false, false);
        recyclerView.stopScroll();
        recyclerView.onRestoreInstanceState(state);
    }

    /**
     * Runs as the callback handed to the animator built in setHeaderVisible. tryLoadMorePosts is
     * tried first and, only when it refuses while the list is still near its end,
     * presenter.hasNextPage() is called directly. A successful load shows a toast only if the
     * header was expanded.
     */
    private void checkForMorePosts(final boolean expanded) {
        Logger.logDebug("CHECKING");
        Logger.logDebugWithTag("HIDE", "HIDE CHECKING SCROLL");

        // If we didn't load anything new, we might be at the end
        // Force a lookup to see
        if (!tryLoadMorePosts()) {
            if (recyclerView.isNearEnd()) {
                Logger.logDebugWithTag("HIDE", "FORCING NEW LOOKUP");

                // Try to load more from the API
                presenter.hasNextPage();
            }
        } else {
            if (expanded) {
                ToastUtils.showToastText(getActivity(), "Grabbing more posts");
            }
        }
    }

    /**
     * Enter/exit animation
     */

    private void finishEnterAnimation() {
        recyclerView.endEnterAnimation();
    }

    /**
     * Subreddit loading logic
     */

    private void loadSubredditNow(String subreddit) {
        // Calls the base changeSubreddit directly, since this class's override would post this
        // method again.
        getAppBar().setLoading(true);
        EventBus.getInstance().post(new ShowBottomNavEvent());
        super.changeSubreddit(subreddit);
    }

    /**
     * Posted 500 ms after the first cursor fills an empty adapter, to redraw the visible rows
     * once.
     */
    private void settleRecyclerView() {
        recyclerView.refreshVisibleItems();
    }

    /**
     * Hides the progress view, fades the fragment's root in over 300 ms from 30 dp below its
     * place, then refreshes the fab action and the app bar header and sort.
     */
    private void showPostsContent() {
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.GONE);
        }
        if (requireView() != null) {
            requireView().setTranslationY(DisplayUtils.toPixels(30));
            requireView().setAlpha(0);
            requireView().animate().alpha(1).translationY(0).setDuration(300).setInterpolator(new SmoothInterpolator()).start();
        }
        updateFabState();
        if (getAppBar() != null) {
            updateAppBarState();
            getAppBar().setHeaderSort(presenter.getSortOrder());
        }
    }

    private void emptyHook() {
    }

    /**
     * Progress updates never keep the progress view shown here; it is hidden after the base
     * handling.
     */
    @Override
    public void onProgress(int progress) {
        super.onProgress(progress);
        if (getProgressView() != null) {
            getProgressView().setVisibility(View.GONE);
        }
    }

    /**
     * Loads posts for a subreddit, scrolling a staggered grid back to the first item first
     */
    @Override
    public void changeSubreddit(final String subreddit) {
        if (recyclerView.getLayoutManager() instanceof CustomStaggeredGridLayoutManager) {
            recyclerView.scrollToPosition(0);
        }
        // Loading is posted so it runs after the scroll to position 0 has been issued on the view;
        // other layout managers skip that scroll but load the same way.
        recyclerView.post(() -> loadSubredditNow(subreddit));
    }

    @Override
    public void onUiModeChanged2(int uiMode) {
        Logger.logDebug("Settings UI mode: " + uiMode);

        presenter.setPage(getArguments(), uiMode);

        emptyHook();
        showContent();

        int scrollPos = recyclerView.getFirstVisiblePosition();

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder v = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (v instanceof AnimatedViewHolder) {
                ((AnimatedViewHolder) v).cancelAnimation();
            }
        }

        recyclerView.removeAllViewsInLayout();
        recyclerView.removeAllViews();

        recyclerView.setUiMode(uiMode);
        recyclerView.getRecycledViewPool().clear();
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scrollToPosition(scrollPos);
    }

    @Override
    public void onViewInflated() {
        // Don't show the scroll bar if we've disabled it in settings
        if (!SettingsSingleton.settings().postScrollbar) {
            recyclerView.setScrollBarSize(0);
        }

        recyclerView.setPresenter(presenter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        emptyHook();

        postsAdapter = new PostsAdapter(getActivity(), recyclerView, presenter);

        recyclerView.setup(getActivity(), postsAdapter, presenter.getPageCount());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollState = 0;

            @Override
            public void onScrollStateChanged(RecyclerView rc, int newState) {
                scrollState = newState;

                // Idle is announced on the bus so other parts can act once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventBus.getInstance().post(new ScrollIdleEvent());
                }
                // Visible rows are refreshed when idle or dragging, but not while a fling settles.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    recyclerView.refreshVisibleItems();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step checks for paging; tryLoadMorePosts returns early unless the
                // list is near its end.
                tryLoadMorePosts();

                // Show or hide the fab
                if (!SettingsSingleton.settings().mainFab || getFab() == null || !SettingsSingleton.settings().mainFabAutohide) {
                    return;
                }

                // Downward scrolling (positive dy) hides the fab and upward shows it, while a dy
                // of 0 leaves it as is; this only runs when the main fab and its autohide are both
                // enabled and the fab exists.
                if (dy > 0) {
                    getFab().hide();
                } else if (dy < 0) {
                    getFab().show();
                }
            }
        });
    }

    @Override
    protected void onCursorLoaded(Cursor cursor) {
        super.onCursorLoaded(cursor);

        if (getActivity() instanceof VideoPlayerControls) {
            ((VideoPlayerControls) getActivity()).loadUrl(getSubreddit());
        }

        if (cursor != null) {
            Logger.logDebugWithTag("EE-DEBUG", "Setting cursor: " + cursor.getCount());
        } else {
            Logger.logDebugWithTag("EE-DEBUG", "Setting cursor null");
        }

        // Close the post drawer if we've got no posts
        if (cursor == null || cursor.getCount() == 0) {
            EventBus.getInstance().post(new HidePostEvent());
        }

        // Check to see if we have an existing state to restore from
        Logger.logDebug("LOADING NEW CURSOR: " + cursor);

        // && binds tighter than ||, so this is true when either bundle holds the key; the item
        // animator is then removed so restored rows are not animated in.
        boolean recycled = savedState != null && savedState.containsKey("SyncRecyclerView") || savedRecyclerState != null && savedRecyclerState.containsKey("SyncRecyclerView");
        if (recycled) {
            recyclerView.setItemAnimator(null);
        }
        if (getAppBar() != null) {
            getAppBar().setHeaderSort(presenter.getSortOrder());
        }

        int preCursorCount = postsAdapter.getItemCount();
        postsAdapter.setCursor(cursor);
        // The onPause copy is used when both bundles hold state.
        if (savedRecyclerState != null && savedRecyclerState.containsKey("SyncRecyclerView")) {
            Logger.logDebugWithTag("VerticalPostsFragment", "Restoring stop instance");
            Parcelable state = savedRecyclerState.getParcelable("SyncRecyclerView");
            recyclerView.onRestoreInstanceState(state);
        }
        else if (savedState != null && savedState.containsKey("SyncRecyclerView")) {
            Logger.logDebugWithTag("VerticalPostsFragment", "Restoring destroy instance");
            Parcelable state = savedState.getParcelable("SyncRecyclerView");
            recyclerView.onRestoreInstanceState(state);
        }

        // Remove the state so we don't restore it later
        if (savedRecyclerState != null) {
            // Both copies are cleared, including the one not applied.
            savedRecyclerState.remove("SyncRecyclerView");
        }
        if (savedState != null) {
            savedState.remove("SyncRecyclerView");
        }

        // The adapter was empty before this cursor
        if (preCursorCount == 0) {
            // preCursorCount was read before setCursor, so this fires only when the list was empty
            // beforehand.
            recyclerView.postDelayed(() -> settleRecyclerView(), 500);
        }
    }

    @Override
    public void setFilters(boolean newPosts, boolean refreshing) {
        super.setFilters(newPosts, refreshing);

        mSwipeRefreshLayout.setRefreshing(refreshing && !hasPosts());

        if (getProgressView() != null) {
            getProgressView().setVisibility((refreshing && hasPosts()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns false at the first failing check: not near the end, paused, no cursor, an item
     * animation running, swipe refresh missing or active, offline, or the root not shown. Past
     * them it returns true whether or not presenter.hasNextPage() is true; detachLifecycle and the
     * footer run only when it is and the activity is a BaseActivity.
     */
    public boolean tryLoadMorePosts() {
        if (!recyclerView.isNearEnd()) {
            return false;
        }
        if (paused) {
            return false;
        }
        if (getCursor() == null) {
            return false;
        }
        if (recyclerView.getItemAnimator() != null && (recyclerView.getItemAnimator() == null || recyclerView.getItemAnimator().isRunning())) {
            return false;
        }
        if (mSwipeRefreshLayout == null || mSwipeRefreshLayout.isRefreshing()) {
            return false;
        }
        if (!ConnectivityHelper.isOnline(getActivity())) {
            return false;
        }
        if (requireView() == null || !requireView().isShown()) {
            return false;
        }

        if (presenter.hasNextPage()) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).detachLifecycle();

                // Show the footer
                recyclerView.showFooter();
            }
        }

        return true;
    }

    /**
     * Null when detached or when the activity has no fab view; the callers in this class check
     * before use.
     */
    protected PostsFab getFab() {
        if (getActivity() == null) {
            return null;
        }

        if (getActivity().findViewById(R.id.fab) == null) {
            return null;
        }

        return (PostsFab) getActivity().findViewById(R.id.fab);
    }

    /**
     * Null when detached, when R.id.appbar is missing or when that view is not a
     * PostsAppBarLayout.
     */
    protected PostsAppBarLayout getAppBar() {
        if (getActivity() == null) {
            return null;
        }

        if (getActivity().findViewById(R.id.appbar) == null) {
            return null;
        }

        if (getActivity().findViewById(R.id.appbar) instanceof PostsAppBarLayout) {
            return (PostsAppBarLayout) getActivity().findViewById(R.id.appbar);
        } else {
            return null;
        }
    }

    /**
     * Returns the activity's progress view only while this fragment's root is shown, so a hidden
     * fragment never toggles it.
     */
    protected View getProgressView() {
        if (requireView() == null) {
            return null;
        }

        if (!requireView().isShown()) {
            return null;
        }

        if (getActivity() == null) {
            return null;
        }

        if (getActivity().findViewById(R.id.progress) == null) {
            return null;
        }

        return getActivity().findViewById(R.id.progress);
    }

    /**
     * Returns presenter.getSortOrder(), which is typed as AboutResponse, or null when there is no
     * presenter.
     */
    public AboutResponse getAboutResponse() {
        if (presenter != null) {
            return presenter.getSortOrder();
        }
        return null;
    }

    @Override
    public void setAdapterData(AboutResponse response) {
        // Update the sort mode if possible
        if (getAppBar() != null) {
            getAppBar().setHeaderSort(presenter.getSortOrder());
        }
    }

    @Override
    public void onStop() {
        // Cancel the recycler scroll
        recyclerView.stopScroll();
        recyclerView.onHostStopped();

        // Cancel animation
        recyclerView.setItemAnimator(null);

        // Close the posts pane
        EventBus.getInstance().post(new HidePostEvent());

        // Call super afterwards
        super.onStop();
    }

    @Override
    public void notifyDataChanged() {
        Logger.logDebugWithTag("VerticalPostsFragment", "Setting no animation");

        recyclerView.setItemAnimator(null);
        tryLoadMorePosts();
    }

    @Override
    public void onRefresh() {
        helper.dismiss();
        presenter.refresh();
    }

    @Override
    public void setHeaderVisible(final boolean expanded) {
        Logger.logDebugWithTag("VerticalPostsFragment", "Setting the default item animator with listener");

        StockDefaultAnimation stockDefaultAnimation = new StockDefaultAnimation(() -> checkForMorePosts(expanded));
        stockDefaultAnimation.setSupportsChangeAnimations(false);
        if (!SettingsSingleton.settings().animatePostHide) {
            stockDefaultAnimation.setAddDuration(10);
            stockDefaultAnimation.setChangeDuration(10);
            stockDefaultAnimation.setMoveDuration(10);
            stockDefaultAnimation.setRemoveDuration(10);
        }
        recyclerView.setItemAnimator(stockDefaultAnimation);
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {

    }

    @Override
    public void showContent() {
        Logger.logDebugWithTag("VerticalPostsFragment", "Setting the default item animator");

        if (shouldAnimateEnter()) {
            if (SettingsSingleton.settings().animatePostHide) {
                CrashlyticsLogger.logEvent(4, "item-animator", "Setting Default");
                recyclerView.setItemAnimator(new StockDefaultAnimation());
            } else {
                notifyDataChanged();
            }
        } else {
            Logger.logDebugWithTag("VerticalPostsFragment", "Ignoring set enter exit animation");
        }
    }

    @Override
    public void showLoading() {
        if (shouldAnimateEnter()) {
            if (SettingsSingleton.settings().animateEnter) {
                recyclerView.prepareEnterAnimation();

                final EnterExitAnimator animator = new EnterExitAnimator(new OnFinishedListener() {
                    @Override
                    public void onFinished() {
                        recyclerView.endEnterAnimation();
                    }
                });

                recyclerView.setItemAnimator(animator);

                // A posted end after twice the animator's duration finishes the enter animation
                // even if the listener has not run by then.
                recyclerView.postDelayed(() -> finishEnterAnimation(), animator.getDuration() * 2);
            } else {
                notifyDataChanged();
            }
        } else {
            Logger.logDebugWithTag("VerticalPostsFragment", "Ignoring set enter exit animation");
        }
    }

    /**
     * Pairs with onHostStopped in onStop and onHostDestroyed in onDestroyView.
     */
    @Override
    public void onResume() {
        super.onResume();

        recyclerView.onHostResumed();
    }

    @Override
    public void onError(VolleyError volleyError) {
        super.onError(volleyError);

        if (getProgressView() != null) {
            getProgressView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("SyncRecyclerView", recyclerView.onSaveInstanceState());

        if (getAppBar() != null) {
            // The app bar belongs to the activity, so only a live fragment reads it afresh; a
            // hidden one keeps the state captured when it was hidden.
            if (isLiveMode()) {
                savedAppBarState = getAppBar().saveState();
                Logger.logDebugWithTag("APPBAR", "Saving live posts state: " + savedAppBarState);
            } else {
                Logger.logDebugWithTag("APPBAR", "Saving cached posts state: " + savedAppBarState);
            }

            if (savedAppBarState != null) {
                outState.putParcelable("PostsAppBarLayout", savedAppBarState);
            } else {
                Logger.logDebugWithTag("APPBAR", "Skipped saving posts state");
            }
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (recyclerView != null) {
            // Save the recyclerview state here
            recyclerView.stopScroll();
            recyclerView.setItemAnimator(null);

            savedRecyclerState.putParcelable("SyncRecyclerView", recyclerView.onSaveInstanceState());
        }
    }

    @Override
    public void o2(Bundle savedInstanceState) {
        super.o2(savedInstanceState);

        // Try and restore previous view state
        if (savedInstanceState == null || !savedInstanceState.containsKey("PostsAppBarLayout")) {
            Logger.logDebugWithTag("APPBAR", "Posts view state was missing: " + savedAppBarState);
        } else {
            savedAppBarState = savedInstanceState.getParcelable("PostsAppBarLayout");
            savedInstanceState.remove("PostsAppBarLayout");

            Logger.logDebugWithTag("APPBAR", "Posts view state restored: " + savedAppBarState);

            if (isLiveMode()) {
                getAppBar().restoreState(savedAppBarState);
                Logger.logDebugWithTag("APPBAR", "Setting posts view state: " + savedAppBarState);
            }
        }
    }

    @Subscribe
    public void onComposeMessageEvent(ComposeMessageEvent event) {
        if (isLiveMode()) {
            EditFragment.newMessageTo(SubredditUtils.toRecipient(getSubreddit())).show(getParentFragmentManager(), "EditFragment");
        }
    }

    @Subscribe
    public void onHideRead(HideReadEvent event) {
        recyclerView.resetView();
        getAppBar().setExpanded(true, false);
        recyclerView.post(() -> refreshCurrentPosts());
    }

    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        if (!isSameFragment()) {
            return;
        }

        onRefresh();
    }

    @Subscribe
    public void onSortUpdatedEvent(SearchTimeEvent event) {
        if (!isSameFragment()) {
            return;
        }

        reloadSubreddit(event.subreddit, event.sort);
        updateFabState();
        updateAppBarState();
    }

    @Subscribe
    public void onStopScrollEvent(SheetOpenedEvent event) {
        recyclerView.stopScroll();
    }

    @Subscribe
    public void onSubredditSelected(SearchQueryEvent event) {
        // Open URLs as links
        if (SubredditUtils.isUrl(event.subreddit)) {
            LinkOpener.openLink(requireContext(), SubredditUtils.toUrl(event.subreddit));
            return;
        }
        if (event.subreddit.equalsIgnoreCase("random") || event.subreddit.equalsIgnoreCase("random_nsfw")) {
            FragmentLauncher.startFragment(RandomSubredditDialog.class, getParentFragmentManager(), RandomSubredditDialog.buildArguments("random_nsfw".equalsIgnoreCase(event.subreddit)));
        } else {
            if (getActivity() instanceof VideoPlayerControls) {
                ((VideoPlayerControls) getActivity()).isPlaying();
            }

            // Open the subreddit as an activity
            if (event.openInActivity) {
                requireView().postDelayed(() -> openSubredditInActivity(event), 0);
            } else {
                recyclerView.postDelayed(() -> loadSubredditPosts(event), 0);
            }
        }
    }

    @Subscribe
    public void onUiModeChanged(ViewModeEvent event) {
        onUiModeChanged2(event.uiMode);
        UiSingleton.getInstance().setUiMode(event.uiMode);
    }

    /** True while the list is scrolled away from its top. */
    public boolean isContentScrolled() {
        // canScrollVertically(-1) is true when rows exist above the viewport; the result is false
        // when the recycler is unbound.
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    /**
     * Closes the post drawer, then takes one of three paths. When getUiMode() is 8, a list past
     * position 3 first jumps to 3 before recyclerView.T1(0). Otherwise a scrolled list stops,
     * saves its state, expands the app bar, shows the bottom navigation, scrolls to the top,
     * clears the app bar refresh after 480 ms and offers a snackbar that restores the saved state.
     * A list already at the top only expands the app bar and clears refreshing.
     */
    public void scrollPostsToTop() {
        EventBus.getInstance().post(new HidePostEvent());

        if (getUiMode() == 8) {
            if (recyclerView.getFirstVisiblePosition() > 3) {
                recyclerView.getLayoutManager().scrollToPosition(3);
            }
            recyclerView.T1(0);
        } else if (recyclerView.canScrollVertically(-1)) {
            // Cancel the recycler scroll
            recyclerView.stopScroll();

            // Save the state
            Parcelable scrollState = recyclerView.onSaveInstanceState();

            // Expand the app bar
            getAppBar().setExpanded(true, false);

            // Show the bottom navigation
            notifyPostsReload();

            // Scroll the recyclerview to the top
            recyclerView.scrollToTop();

            // Stop the app bar refresh shortly after
            recyclerView.postDelayed(() -> stopAppBarRefresh(), 480);

            // Offer to restore the previous scroll position
            snackbar = showRestoreScrollSnackbar(() -> restoreScrollState(scrollState));
        } else {
            getAppBar().setExpanded(true, false);
            getAppBar().setRefreshing(false);
        }
    }

    @Subscribe
    public void refresh(FullnameFetcher fullnameFetcher) {
        if (!isSameFragment()) {
            return;
        }

        // Expand the bar
        getAppBar().setExpanded(true, false);

        // Quickly refresh the view
        recyclerView.resetView();
        recyclerView.postDelayed(this::requestRefresh, 200);
    }

    @Subscribe
    public void scrollToBottom(ScrollBottomEvent event) {
        if (!isSameFragment()) {
            return;
        }

        recyclerView.scrollToBottom();
    }

    @Subscribe
    public void scrollToTop(ScrollToTopEvent event) {
        if (!isSameFragment()) {
            return;
        }

        scrollPostsToTop();
    }

    @Override
    public void setQuery(String query) {
        super.setQuery(query);

        // Check to see if we should update the title
        boolean canUpdate = isLiveMode();
        Logger.logDebug("Can update title: " + canUpdate);
        if (canUpdate) {
            updateFabState();
            updateAppBarState();
        }
    }

    /**
     * The fab's action depends on the layout type and the subreddit.
     */
    private void updateFabState() {
        if (getFab() != null) {
            getFab().setAction(getPostsLayoutType(), getSubreddit());
        }
    }

    /**
     * Points the app bar's lift-on-scroll at the recycler, then rewrites its header with the
     * layout type, subreddit, access and sort.
     */
    private void updateAppBarState() {
        if (getAppBar() != null) {
            getAppBar().setLiftOnScrollTargetViewId(R.id.recyclerView);

            if (SubredditUtils.isMultiSubreddit(getSubreddit())) {
                getAppBar().updateHeader(getPostsLayoutType(), getSubreddit(), getAccess(), getSort());
            } else {
                getAppBar().updateHeader(getPostsLayoutType(), getSubreddit(), getAccess(), getSort());
            }
        }
    }
}
