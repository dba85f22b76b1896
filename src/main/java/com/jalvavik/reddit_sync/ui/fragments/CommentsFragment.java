/*
 * Shows one Reddit thread in a CommentsRecyclerView. A ThreadPresenter owns the Cursor and calls
 * back through the FeedView methods such as bindCursor, which swaps the cursor into a
 * CommentSearchAdapter and restores the scroll position from one of three saved states. User input
 * arrives as toolbar menu clicks, ButterKnife click handlers on the navigation buttons and Otto
 * bus events. Many of these end in presenter calls, bottom sheets, or a row index that is found by
 * walking the cursor and handed to mRecyclerView.T1. The views must be bound in onCreateView and
 * wired by setupViews before these handlers run, because notifier and adapter are only created
 * there.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.android.volley.VolleyError;
import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.sections.posts.toolbar.PostsSmallSubredditToolbarView;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.media.AbstractImageActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentSearchBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.EnterExitAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.CommentsActionsAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.CommentsCollapseAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.CommentsExpandAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.CommentsMoreAnimator;
import com.jalvavik.reddit_sync.ui.views.TTSView;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsCoordinatorLayout;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsNavigationView;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsReplyFab;
import com.jalvavik.reddit_sync.ui.views.comments.SportsButton;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwipeRefreshLayout;
import com.jalvavik.reddit_sync.ui.views.recycler.CommentsRecyclerView;

import app.actions.VoteHelper;
import app.adapters.CommentSearchAdapter;
import app.bottomsheet.EmptyBottomSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.comments.CommentsPresenterImpl;
import app.comments.ConnectionUtils;
import app.comments.ThreadPresenter;
import app.comments.state.CommentPositionCache;
import app.debug.Logger;
import app.dialogs2.CommentSortSheet;
import app.dialogs2.NavigationModeSheet;
import app.helpers.CrashlyticsLogger;
import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import app.helpers.NavBarHelper;
import app.ui.CommentSwipeCallback;
import app.ui.ErrorSnackbarHelper;
import app.ui.TabletUtils;
import app.ui.ToastUtils;
import app.ui.view.FeedView;

import models.Post;

import links.ActivityLauncher;
import links.DomainUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import app.events.AutoRefreshEvent;
import app.events.CommentClickedEvent;
import app.events.CommentNavigationModeEvent;
import app.events.CommentNavigationSearchKeywordEvent;
import app.events.CommentNavigationSearchUserEvent;
import app.events.CommentSearchSelectedEvent;
import app.events.PostChangedEvent;
import app.events.RefreshCommentsEvent;
import app.events.RefreshEvent;
import events.SheetOpenedEvent;
import events.VolumeDownEvent;
import events.VolumeUpEvent;

import app.events.comments.CommentSortUpdatedEvent;
import app.events.comments.ReplyClickedEvent;
import app.events.comments.ReplyLongClickedEvent;
import app.events.comments.StartLiveModeEvent;
import app.events.comments.ToggleCollapseEvent;
import app.events.comments.ViewAllImagesEvent;
import app.events.comments.ViewOtherDiscussionsEvent;
import app.events.comments.ViewSidebarEvent;

import app.events.swipe.DownvoteSwipeEvent;
import app.events.swipe.ProfileSwipeEvent;
import app.events.swipe.ReplySwipeEvent;
import app.events.swipe.SaveSwipeEvent;
import app.events.swipe.ShareSwipeEvent;
import app.events.swipe.UpvoteSwipeEvent;

import bus.EventBus;

import app.events.drag.DragCloseEvent;
import app.events.drag.DragStartedEvent;

import app.events.edit.DeleteCommentEvent;
import app.events.edit.EditCommentEvent;

import app.events.scroll.ScrollToPositionEvent;

import android.text.style.URLSpan;

import app.markdown.AccentColors;
import app.markdown.MarkdownRenderer;

import app.text.spannable.SpannableBuilder;

import app.media.ImageUrlUtils;

/**
 * Acts as the presenter's FeedView, the swipe-to-refresh listener, and the ActionCallback that is
 * passed to the ErrorSnackbarHelper constructor in setupViews.
 */
public class CommentsFragment extends RedditFragment implements FeedView, SwipeRefreshLayout.OnRefreshListener, ErrorSnackbarHelper.ActionCallback {
    /**
     * These view fields are filled by ButterKnife.bind in onCreateView, so they are null before
     * the view exists.
     */
    @BindView
    AppBarLayout mAppBarLayout;

    @BindView
    CommentsCoordinatorLayout mCoordinatorLayout;

    @BindView
    CommentsReplyFab mFab;

    @BindView
    CommentsNavigationView mNavigation;

    @BindView
    PostsSmallSubredditToolbarView mPostsSmallSubredditToolbarView;

    @BindView
    CommentsRecyclerView mRecyclerView;

    @BindView
    SportsButton mSportsButton;

    @BindView
    MonetSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView
    MaterialYouToolbar mToolbar;

    @BindView
    TTSView mTtsView;

    /**
     * Set either by setPresenter or, in O1, only when ConnectionUtils.isOffline() is true. Several
     * handlers check it for null, but others call it directly.
     */
    protected ThreadPresenter presenter;

    /**
     * Read from the "SinglePage" argument in O1. setupViews uses it to decide the tablet side
     * padding.
     */
    protected boolean singlePage;

    /**
     * Read from the "Swipe" argument in O1. When true, restoreState stores nothing,
     * restoreScrollState skips the "CommentStateKey" branch, and m2 does not write
     * CommentPositionCache.
     */
    protected boolean swipeMode;

    /**
     * Created in setupViews, so every method that touches it needs the view to have been set up
     * first.
     */
    protected ErrorSnackbarHelper notifier;

    /**
     * The bundle handed to o2. Its key "SyncRecyclerView" is removed once it has been used, but
     * the field itself stays non-null. That permanently skips the first-load branch of bindCursor
     * and the permalink search in scrollToSelectedPost.
     */
    protected Bundle restoredState;

    protected CommentSearchAdapter adapter;

    /**
     * Scroll states kept in memory within this fragment instance. m2 writes "SyncRecyclerView" and
     * restoreState writes "CommentStateKey"; restoreScrollState reads each one once and removes
     * it.
     */
    Bundle stateBundle = new Bundle();

    private boolean canAnimate() {
        // Every animator choice below is gated on this. A paused or hidden fragment keeps whatever
        // animator it already had.
        return !paused && isVisible();
    }

    private void collapseAppBar() {
        mAppBarLayout.setExpanded(false);
    }

    private void onSubredditIconClicked(View v) {
        // getSubredditName returns null when there is no presenter or selected item, and that null
        // is passed on here unchecked.
        ActivityLauncher.openSubreddit(requireContext(), getSubredditName());
    }

    private void onSubredditBannerClicked(View v) {
        ActivityLauncher.openSubreddit(requireContext(), getSubredditName());
    }

    public static CommentsFragment newInstance(Post post, String commentSort, boolean singlePage) {
        CommentsFragment fragment = new CommentsFragment();
        // The "SinglePage" flag is added on top of the presenter's post arguments, and O1 reads it
        // back from there.
        Bundle bundle = CommentsPresenterImpl.createPostArgs(post, commentSort);
        bundle.putBoolean("SinglePage", singlePage);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CommentsFragment newInstanceWithContinue(String subreddit, String contestId, String commentId, String sort, boolean singlePage, boolean swipeMode, boolean continueInstance) {
        CommentsFragment fragment = new CommentsFragment();
        // Besides the single-page flag, this adds a "continue_instance" boolean. O1 does not read
        // that key.
        Bundle bundle = CommentsPresenterImpl.createCommentArgs(subreddit, contestId, commentId, sort, swipeMode);
        bundle.putBoolean("SinglePage", singlePage);
        bundle.putBoolean("continue_instance", continueInstance);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** A thread searched by text: nothing shows until filterComments gives a query. */
    public static CommentsFragment newInstance(Post post) {
        CommentsFragment fragment = new CommentsFragment();
        fragment.setArguments(CommentsPresenterImpl.createSearchArgs(post));
        return fragment;
    }

    public static CommentsFragment newHotInstance(Post post) {
        CommentsFragment fragment = new CommentsFragment();
        // Builds post arguments fixed to the "hot" sort and sets "Swipe" to true. "SinglePage" is
        // not set, so O1 reads it as false.
        Bundle bundle = CommentsPresenterImpl.createPostArgs(post, "hot");
        bundle.putBoolean("Swipe", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void scrollToSelectedPost(Cursor cursor) {
        // This runs only for a first fill with no restored bundle and a non-empty permalink. It
        // walks the rows linearly and passes the first row whose post id equals the permalink to
        // mRecyclerView.T1.
        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0 && restoredState == null && !TextUtils.isEmpty(presenter.getPermalink())) {
            for (int i = 0; i < cursor.getCount(); i++) {
                if (Post.fromCursor(cursor, i).getId().equals(presenter.getPermalink())) {
                    mRecyclerView.T1(i);
                    break;
                }
            }
        }
    }

    private void restoreScrollState(Cursor cursor) {
        // The emptiness check is taken before the swap. This way the permalink search at the end
        // runs only when the adapter was empty before this cursor arrived, and not on later
        // refreshes.
        boolean isEmpty = adapter.getCommentCount() <= 0;
        adapter.swapCursor(cursor);

        // The branches are checked in priority order: the bundle from o2, then the in-memory state
        // saved by m2, then a state given through restoreState (not in swipe mode). At most one
        // branch runs per call, and removing its key means each state is applied once.
        if (restoredState != null && restoredState.containsKey("SyncRecyclerView")) {
            Logger.logDebugWithTag("CommentsFragment", "Restoring the state of the CommentsRecyclerView");
            Parcelable state = restoredState.getParcelable("SyncRecyclerView");
            restoredState.remove("SyncRecyclerView");
            mRecyclerView.onRestoreInstanceState(state);
        } else if (stateBundle.containsKey("SyncRecyclerView")) {
            Logger.logDebugWithTag("CommentsFragment", "Restoring stop instance");
            Parcelable parcelable = stateBundle.getParcelable("SyncRecyclerView");
            stateBundle.remove("SyncRecyclerView");
            mRecyclerView.onRestoreInstanceState(parcelable);
        } else if (stateBundle.containsKey("CommentStateKey") && !swipeMode) {
            Logger.logDebugWithTag("CommentsFragment", "Restoring state instance");
            Parcelable parcelable = stateBundle.getParcelable("CommentStateKey");
            // notifyDataChanged picks the item animator before the state is applied. The app bar
            // is then collapsed without animation so that the restored position is not pushed down
            // by an expanded header.
            notifyDataChanged();
            stateBundle.remove("CommentStateKey");
            mRecyclerView.onRestoreInstanceState(parcelable);

            mAppBarLayout.setExpanded(false, false);
        }

        if (isEmpty && !TextUtils.isEmpty(presenter.getPermalink())) {
            scrollToSelectedPost(cursor);
        }
    }

    public String getSubredditName() {
        // Returns null unless a presenter exists and it has a selected item, so callers may
        // receive null.
        if (presenter != null && presenter.getSelectedItem() != null) {
            return presenter.getSelectedItem().getSubreddit();
        } else {
            return null;
        }
    }

    @Override
    public void setSortOrder(Post post) {
        // Only when the collapseParent setting is on, and only when the given post equals the row
        // at the first visible position, is that row's parent collapsed. Any exception from
        // reading the cursor is logged and dropped.
        if (SettingsSingleton.settings().collapseParent) {
            try {
                int position = mRecyclerView.getFirstVisiblePosition();
                Post selectedPost = Post.fromCursor(presenter.getCursor(), position);
                if (Objects.equals(post, selectedPost)) {
                    mRecyclerView.collapseParent(position);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void showTitleAndBody(String title, String body) {
        if (mPostsSmallSubredditToolbarView == null) {
            return;
        }

        // The "suggested" title is compared case-insensitively and is replaced by the body text,
        // or by "Top" when the body is empty. For example, ("Suggested", "new") shows "new",
        // ("suggested", "") shows "Top", and ("best", anything) shows "best".
        if (StringUtils.equalsIgnoreCase(title, "suggested") && StringUtils.isNotEmpty(body)) {
            mPostsSmallSubredditToolbarView.setSortLabel(body);
        } else if (StringUtils.equalsIgnoreCase(title, "suggested")) {
            mPostsSmallSubredditToolbarView.setSortLabel("Top");
        } else {
            mPostsSmallSubredditToolbarView.setSortLabel(title);
        }
    }

    @Override
    public void hideLoading() {
        // When the animateCommentMore setting is off, this falls back to showContent, which also
        // resets the navigation views and clears the animator.
        if (canAnimate()) {
            if (SettingsSingleton.settings().animateCommentMore) {
                CrashlyticsLogger.logEvent(Log.INFO, "item-animator", "Setting MoreCommentsAnimation");
                mRecyclerView.setItemAnimator(new CommentsMoreAnimator());
            } else {
                showContent();
            }
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring set more comments animation");
        }
    }

    @SuppressLint("Range")
    public void scrollToCommentId(final String id) {
        // The search is delayed by 300 ms and reads the presenter's cursor when it runs, not at
        // the time of the call. If no row's "_id" matches the id case-insensitively, nothing
        // happens.
        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = presenter.getCursor();

                if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
                    return;
                } else {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        String nextId = cursor.getString(cursor.getColumnIndex("_id"));
                        if (StringUtils.equalsIgnoreCase(id, nextId)) {
                            // The first match's index goes through showItemCount to
                            // mRecyclerView.T1. Then presenter.setItemState receives that row's
                            // Post with false.
                            showItemCount(i);

                            Post post = Post.fromCursor(cursor, i);
                            presenter.setItemState(post, false);
                            break;
                        }
                    }
                }
            }
        }, 300);
    }

    public void quickScrollToTop() {
        if (isRemoving()) {
            return;
        }

        // Acts only when the postsQuickScroll setting is on and the list can still scroll upward,
        // meaning it is not already at the top.
        if (!SettingsSingleton.settings().postsQuickScroll) {
            // Do nothing
        } else if (!mRecyclerView.canScrollVertically(-1)) {
            // Do nothing
        } else {
            // The bar is expanded first so the jump starts from a known header state. The collapse
            // is posted to the list's queue so that it runs after the scroll has been handed over.
            mAppBarLayout.setExpanded(true, false);
            mRecyclerView.scrollToTop();
            mRecyclerView.post(this::collapseAppBar);
        }
    }

    public void setPresenter(ThreadPresenter presenter) {
        this.presenter = presenter;
        // Arguments are read immediately, so setArguments must already have been called. All four
        // factory methods do this before returning.
        this.presenter.restoreState(getArguments());
    }

    public void setupViews() {
        // The current presenter is handed to these views and then to the adapter further down, so
        // setPresenter or O1 should already have set it.
        mTtsView.setPlayer(presenter);
        mRecyclerView.setPresenter(presenter);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The reply button follows the scroll direction only when all four conditions
                // hold. Scrolling down (dy > 0) hides it, scrolling up shows it, and dy == 0
                // leaves it unchanged.
                if (mCoordinatorLayout.isScrollHandlingEnabled() && !SettingsSingleton.settings().commentNavBar && SettingsSingleton.settings().commentsReplyFab && SettingsSingleton.settings().commentsReplyFabAutoHide) {
                    if (dy > 0) {
                        mFab.hide();
                    } else if (dy < 0) {
                        mFab.show();
                    }
                }
            }
        });

        // Toolbar setup
        mToolbar.n0(R.drawable.outline_arrow_back_24);
        mToolbar.inflateMenu(R.menu.comments);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each menu action needs a presenter with a selected item and silently does
                // nothing otherwise. The listener returns true for every item, including unknown
                // ids.
                if (menuItem.getItemId() == R.id.menu_comments_more) {
                    if (presenter != null && presenter.getSelectedItem() != null) {
                        FragmentLauncher.startPostFragmentWithPost(CommentActionsBottomSheetFragment.class, getParentFragmentManager(), presenter.getSelectedItem());
                    }
                } else if (menuItem.getItemId() == R.id.menu_search) {
                    if (presenter != null && presenter.getSelectedItem() != null) {
                        EventBus.getInstance().post(new CommentSearchSelectedEvent());
                    }
                } else if (menuItem.getItemId() == R.id.menu_sort) {
                    if (presenter != null && presenter.getSelectedItem() != null) {
                        String sort = presenter.getName();

                        String subSort = null;
                        if (presenter.getSelectedItem() != null) {
                            subSort = presenter.getSelectedItem().getSuggestedSort();
                        }

                        // A "suggested" sort is shown in the sort sheet as the subreddit's own
                        // suggested sort, or as "top" when that is empty. For example, presenter
                        // name "Suggested" with suggested sort "new" opens the sheet on "new". Any
                        // other name is passed through unchanged.
                        if (StringUtils.equalsIgnoreCase(sort, "suggested") && StringUtils.isNotEmpty(subSort)) {
                            sort = subSort;
                        } else if (StringUtils.equalsIgnoreCase(sort, "suggested")) {
                            sort = "top";
                        }

                        FragmentLauncher.startFragment(CommentSortSheet.class, getParentFragmentManager(), CommentSortSheet.newInstance(presenter.getSelectedItem(), sort));
                    }
                }
                return true;
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View pane = getActivity().findViewById(R.id.second_pane);
                Fragment fragment = FragmentHelper.getFragmentManager(getActivity()).findFragmentByTag("TabbedCommentsFragment");

                // In a two-pane layout that holds a TabbedCommentsFragment under that tag, back
                // removes this post's chip and selects the first chip instead of closing the
                // activity.
                if (pane != null && pane.getVisibility() == View.VISIBLE && (fragment instanceof TabbedCommentsFragment)) {
                    TabbedCommentsFragment tabbedFragment = (TabbedCommentsFragment) fragment;
                    tabbedFragment.removeChipFor(presenter.getSelectedItem());
                    tabbedFragment.selectFirstChip();
                } else {
                    getActivity().finish();
                }
            }
        });

        mPostsSmallSubredditToolbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quickScrollToTop();
            }
        });
        mPostsSmallSubredditToolbarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the toolbar view triggers the same refresh as a swipe-down.
                onRefresh();
                return true;
            }
        });

        // The title and sort child views lose their long-click listeners, and a tap on either one
        // opens the subreddit.
        mPostsSmallSubredditToolbarView.getTitleView().setOnLongClickListener(null);
        mPostsSmallSubredditToolbarView.getSortView().setOnLongClickListener(null);

        mPostsSmallSubredditToolbarView.getTitleView().setOnClickListener(v -> onSubredditIconClicked(v));
        mPostsSmallSubredditToolbarView.getSortView().setOnClickListener(v -> onSubredditBannerClicked(v));

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A navigation position of 0, 1 or 2 picks one of three fixed gravity values. Any other
        // value keeps the new params' default gravity.
        if (SettingsSingleton.settings().commentNavigationPosition == 0) {
            layoutParams.gravity = 0x53;
        } else if (SettingsSingleton.settings().commentNavigationPosition == 1) {
            layoutParams.gravity = 0x51;
        } else if (SettingsSingleton.settings().commentNavigationPosition == 2) {
            layoutParams.gravity = 0x55;
        }
        mNavigation.setLayoutParams(layoutParams);

        if (!SettingsSingleton.settings().commentsScrollbar) {
            // A size of 0 is set when the commentsScrollbar setting is off.
            mRecyclerView.setScrollBarSize(0);
        }

        mRecyclerView.setupScrollViews(mCoordinatorLayout, mAppBarLayout, mToolbar);

        // In single-page mode on a landscape tablet, each side gets one sixth of the display
        // width. For example, a 1200 px display gets 200 px on the left and 200 px on the right,
        // leaving 800 px, which is two thirds, for comments.
        if (singlePage && TabletUtils.isTablet() && TabletUtils.isLandscape()) {
            // Pad comment view
            int padding = DisplayUtils.getDisplayWidth() / 6;
            mRecyclerView.setPadding(padding, 0, padding, 0);
        }

        // Pad the navbar
        NavBarHelper.addNavBarPadding(getActivity(), mRecyclerView);

        // Snackbar setup
        notifier = new ErrorSnackbarHelper(getActivity(), mSwipeRefreshLayout, this);
        // The snackbar helper is built on the refresh layout with this fragment as its callback,
        // and it is anchored to the coordinator layout.
        notifier.setAnchorView(mCoordinatorLayout);

        // Refresh setup
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Adapter setup
        adapter = new CommentSearchAdapter(getActivity(), presenter);
        // The adapter is created only here. Methods such as restoreScrollState, nextLongPressed
        // and toggleCollapseAll depend on it.
        mRecyclerView.setAdapter(adapter);
        // A comment swiped sideways runs the swipe action its comment settings give
        new ItemTouchHelper(new CommentSwipeCallback(getActivity())).attachToRecyclerView(mRecyclerView);

        // The bus handler is called directly with a null event. It ignores its argument and only
        // sets the lift target when a presenter exists.
        onPostUpdated(null);
    }

    @Override
    public void O1(Bundle savedInstanceState) {
        super.O1(savedInstanceState);

        // getBoolean returns false for a missing key. newHotInstance leaves "SinglePage" unset,
        // and only newHotInstance sets "Swipe".
        singlePage = getArguments().getBoolean("SinglePage");
        swipeMode = getArguments().getBoolean("Swipe");

        if (ConnectionUtils.isOffline()) {
            // A presenter is built here only when ConnectionUtils.isOffline() is true. In every
            // other case it has to come from setPresenter.
            setPresenter(new CommentsPresenterImpl(getActivity(), savedInstanceState, this));
        }
    }

    public void scrollToNextComment() {
        // Picks the item animator before the jump, and only while canAnimate holds.
        notifyDataChanged();

        int position = mRecyclerView.getFirstVisiblePosition();
        Logger.logDebugWithTag("CommentsNav", "First: " + position);

        // A position of -1 means no first visible item was found, so there is nothing to scroll
        // from.
        if (position == -1) {
            return;
        } else {
            // The presenter's navigation settings pick the next row at or after the first visible
            // one according to the current mode. A result of -1 means none was found, and the list
            // stays where it is.
            int next = presenter.getSettings().findNext(position);
            Logger.logDebugWithTag("CommentsNav", "Next: " + next);
            if (next != -1) {
                mRecyclerView.T1(next);
            }
        }
    }

    public void scrollToPreviousComment() {
        notifyDataChanged();

        int position = mRecyclerView.getFirstVisiblePosition();
        Logger.logDebugWithTag("CommentNavigation", "THIS WAS USED: " + position);

        if (position == -1) {
            return;
        } else if (position <= 1) {
            mRecyclerView.T1(0);
            return;
        } else {
            int prev = presenter.getSettings().findPrevious(position);
            Logger.logDebugWithTag("CommentNavigation", "PREVIOUS: " + prev);
            if (prev != -1) {
                mRecyclerView.T1(prev);
            } else {
                mRecyclerView.T1(0);
            }
        }
    }

    @Override
    public void refreshView() {
        if (canAnimate()) {
            // This uses the animateCommentCollapse setting, the same flag that showNoNetwork reads
            // for its expand animator.
            if (SettingsSingleton.settings().animateCommentCollapse) {
                CrashlyticsLogger.logEvent(Log.INFO, "item-animator", "Setting CollapseAnimation");
                mRecyclerView.setItemAnimator(new CommentsCollapseAnimator());
            } else {
                showContent();
            }
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring set collapse animation");
        }
    }

    public void restartSportsButton() {
        // Makes the button visible and then restarts its countdown. startAutoRefreshCoundown only
        // restarts the countdown.
        mSportsButton.show();
        mSportsButton.restartCountdown();
    }

    /**
     * The Range lint check flags getColumnIndex because it can return -1. This annotation silences
     * that check for the column lookups below.
     */
    @SuppressLint("Range")
    public void showImageGallery(String selectedUrl) {
        // A cursor and null checking
        if (presenter == null || presenter.getCursor() == null || presenter.getCursor().isClosed() || presenter.getCursor().getCount() < 1) {
            // Returns when there is no presenter or the cursor is null, closed or empty.
            return;
        }

        // A list to hold all the image links AND their contents
        ArrayList<String> links = new ArrayList<>();
        ArrayList<String> captions = new ArrayList<>();

        Cursor cursor = presenter.getCursor();

        int position = 0;

        // Loop through all the posts
        for (int i = 0; i < presenter.getCursor().getCount(); i++) {
            // Walks every row of the shared presenter cursor, which leaves it positioned on the
            // last row.
            cursor.moveToPosition(i);

            String processedData;
            String rawData;

            // If this is the main post
            if (i == 0) {
                // Row 0 reads the post's selftext columns and appends a link built from subreddit
                // and _id. Every other row reads the comment body columns and appends a link built
                // from subreddit, link_id and _id.
                processedData = cursor.getString(cursor.getColumnIndex("selftext_processed"));
                rawData = cursor.getString(cursor.getColumnIndex("selftext_raw")) + "\n\n[Post link](http://reddit.com/r/" + cursor.getString(cursor.getColumnIndex("subreddit")) + "/comments/" + cursor.getString(cursor.getColumnIndex("_id")) + ")";
            } else {
                processedData = cursor.getString(cursor.getColumnIndex("body_processed"));
                rawData = cursor.getString(cursor.getColumnIndex("body_raw")) + "\n\n[Comment link](http://reddit.com/r/" + cursor.getString(cursor.getColumnIndex("subreddit")) + "/comments/" + cursor.getString(cursor.getColumnIndex("link_id")) + "/_/" + cursor.getString(cursor.getColumnIndex("_id")) + ")";
            }

            SpannableBuilder spannableBuilder = new SpannableBuilder();

            // Each URLSpan in the rendered markdown whose URL is on an image host adds one direct
            // URL and, at the same time, that row's raw text as its caption. The two lists
            // therefore stay the same length and aligned by index. A comment with three images
            // adds its caption three times.
            if (!TextUtils.isEmpty(processedData)) {
                MarkdownRenderer.render(spannableBuilder, AccentColors.get(), processedData);

                for (SpannableBuilder.Span span : spannableBuilder.getSpans()) {
                    if (span.value instanceof URLSpan) {
                        URLSpan urlSpan = (URLSpan) span.value;
                        if (DomainUtils.isImageHost(urlSpan.getURL())) {
                            links.add(ImageUrlUtils.toDirectUrl(urlSpan.getURL()));
                            captions.add(rawData);
                        }
                    }
                }
            }
        }

        if (links.size() > 0) {
            // Get the index of the selected image within the array
            for (int i = 0; i < links.size(); i++) {
                // The selected image is found by a case-insensitive match against the converted
                // direct URLs. If nothing matches, position stays 0 and the gallery opens on the
                // first image.
                if (StringUtils.equalsIgnoreCase(links.get(i), selectedUrl)) {
                    position = i;
                    break;
                }
            }

            startActivity(AbstractImageActivity.createMultiImageIntentFromArrays(getActivity(), links.toArray(new String[links.size()]), captions.toArray(new String[captions.size()]), position));
        } else {
            ToastUtils.showToastText(getActivity(), "There are no images to view");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout comes from getDuration2. Binding here fills the @BindView fields that
        // setupViews uses in onViewCreated.
        final View view = inflater.inflate(getDuration2(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void clearItems() {

    }

    @Override
    public void T1() {
        // notifier is created in setupViews, and it is dismissed before the presenter and the list
        // are released, in that order, ahead of super.T1.
        notifier.dismissIfShown();

        if (presenter != null) {
            presenter.onDestroy();
        }

        if (mRecyclerView != null) {
            mRecyclerView.release();
        }

        super.T1();
    }

    @Override
    public void showMessage(String message) {
        if (mPostsSmallSubredditToolbarView == null) {
            return;
        }

        Logger.logDebug("Setting title: " + message);

        // The same message string sets both the toolbar title and its icon.
        mPostsSmallSubredditToolbarView.setTitle(message);
        mPostsSmallSubredditToolbarView.updateIcon(message);
    }

    @Override
    public void showEmpty() {
        // The snackbar is shown only when no other one is showing, so an existing message is never
        // replaced. Its action passes index 0 to mRecyclerView.T1 and asks the presenter to
        // restore comments from the fragment arguments.
        if (!notifier.isShowing()) {
            Logger.logDebugWithTag("CommentsFragment", "Showing the single thread notification");
            notifier.showSnackbar(R.string.single_comment, R.string.single_comment_button, new ErrorSnackbarHelper.ActionCallback() {
                @Override
                public void onAction() {
                    mRecyclerView.T1(0);
                    presenter.restoreComments(getArguments());
                }
            });
        }
    }

    @Override
    public void showLoading() {
        if (canAnimate()) {
            Logger.logDebugWithTag("CommentsFragment", "Set enter exit animation");
            // When the animateEnter setting is off, this falls back to showContent.
            if (SettingsSingleton.settings().animateEnter) {
                CrashlyticsLogger.logEvent(Log.INFO, "item-animator", "Setting EnterExitAnimation");
                mRecyclerView.setItemAnimator(new EnterExitAnimator());
            } else {
                showContent();
            }
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring set enter exit animation");
        }
    }

    @Override
    public void restoreState(Parcelable state) {
        // The given state is kept under "CommentStateKey" for the third branch of
        // restoreScrollState. In swipe mode it is dropped.
        if (!swipeMode) {
            stateBundle.remove("CommentStateKey");
            stateBundle.putParcelable("CommentStateKey", state);
        }
    }

    @Override
    public void showContent() {
        // The navigation views are reset on every call, even when canAnimate is false and the
        // animator is left alone. Many animator methods here call this when their own setting is
        // off.
        mNavigation.resetViews();

        if (canAnimate()) {
            CrashlyticsLogger.logEvent(Log.INFO, "item-animator", "Setting no animation");
            mRecyclerView.setItemAnimator(null);
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring setting no animation");
        }
    }

    @Override
    public void e2() {
        // Each view is checked for null first, so this is safe to reach when the view was never
        // bound.
        if (mRecyclerView != null) {
            mRecyclerView.cleanUp();
        }

        if (mTtsView != null) {
            mTtsView.stopSpeaking();
        }

        super.e2();
    }

    @Override
    public void bindCursor(Cursor cursor) {
        // The returned value is not used.
        adapter.getLastPosition();

        Logger.logDebugWithTag("CommentsFragment", "Setting cursor directly!");

        Logger.logDebugWithTag("CommentsFragment", "Count: " + adapter.getCursorCount());

        // On a first fill with no restored bundle and an empty adapter, a thread with no permalink
        // gets the enter animator, and a thread with a permalink gets showContent.
        if (restoredState == null && adapter.getCursorCount() == 0) {
            if (TextUtils.isEmpty(presenter.getPermalink())) {
                showLoading();
            } else {
                showContent();
            }
        }

        restoreScrollState(cursor);

        // The navigation control animates in only once the presenter reports that it is no longer
        // loading.
        if (!presenter.isLoading()) {
            mNavigation.animateIn();
        }

        mRecyclerView.onCursorUpdated();
    }

    @Subscribe
    public void forceAutoRefresh(AutoRefreshEvent event) {
        if (isRemoving()) {
            return;
        }

        // The auto-refresh event is forwarded as presenter.onRefreshComplete.
        presenter.onRefreshComplete();
    }

    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void finishView() {
        // Like showEmpty, the offline snackbar appears only when nothing else is showing. Its
        // action calls onRefresh.
        if (!notifier.isShowing()) {
            Logger.logDebugWithTag("CommentsFragment", "Showing the offline notification");
            notifier.showSnackbar(R.string.common_offline, R.string.common_refresh, new ErrorSnackbarHelper.ActionCallback() {
                @Override
                public void onAction() {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void showItemCount(int count) {
        mRecyclerView.T1(count);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Any of these three messages counts as sticky. While one of them is showing, the second
        // argument is false; otherwise it is true. For example, with the offline snackbar up, the
        // call is setRefreshingAndDismiss(refreshing, false).
        boolean hasSticky = notifier.isShowingMessage(R.string.single_comment) || notifier.isShowingMessage(R.string.no_comments) || notifier.isShowingMessage(R.string.common_offline);
        notifier.setRefreshingAndDismiss(refreshing, !hasSticky);
    }

    @Override
    public void onAction() {
        // This is the ActionCallback that the fragment itself passed to the ErrorSnackbarHelper
        // constructor in setupViews.
        presenter.onResume();
    }

    @Override
    public void j2() {
        super.j2();
        // Calls super.j2 first and then resumes the list, which mirrors the pause done in m2.
        mRecyclerView.resume();
    }

    public boolean hasNotification() {
        return notifier.isShowing();
    }

    @Override
    public void onError(VolleyError error) {
        notifier.showVolleyError(error);
    }

    @Override
    public void k2(Bundle savedInstanceState) {
        // The list state is stored under "SyncRecyclerView", which is the key restoreScrollState
        // reads first from the bundle that o2 keeps.
        savedInstanceState.putParcelable("SyncRecyclerView", mRecyclerView.onSaveInstanceState());
        super.k2(savedInstanceState);
    }

    @Override
    public int getDuration2() {
        return R.layout.fragment_comments;
    }

    @Override
    public void l2() {
        super.l2();
        if (presenter != null) {
            // The presenter is paused after super.l2 and only if it exists.
            presenter.onPause();
        }
    }

    @Override
    public void m2() {
        if (presenter != null) {
            // Stops the presenter, pauses the list and clears its animator before the list state
            // is saved into stateBundle, so the second branch of restoreScrollState can bring it
            // back.
            presenter.onStop();
        }

        if (mRecyclerView != null) {
            mRecyclerView.pause();
            mRecyclerView.forceLayout();
            mRecyclerView.setItemAnimator(null);

            stateBundle.putParcelable("SyncRecyclerView", mRecyclerView.onSaveInstanceState());

            // Cache the scroll position when no permalink is shown
            if (presenter != null && TextUtils.isEmpty(presenter.getPermalink()) && !swipeMode && mRecyclerView.canScrollVertically(-1)) {
                // Cached by subreddit only for a thread with no permalink, outside swipe mode, and
                // when the list has been scrolled away from the top.
                CommentPositionCache.save(presenter.getSubreddit(), mRecyclerView.onSaveInstanceState());
            }
        }

        // The refresh countdown button is hidden before super.m2.
        stopSportsButton();

        super.m2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupViews runs even when there is no presenter, and only then does the null check
        // return.
        setupViews();

        if (presenter == null) {
            return;
        } else if (savedInstanceState == null) {
            Logger.logDebugWithTag("CommentsFragment", "Requesting new data be loaded");
            presenter.setLoading(false);
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Requesting the cursor be loaded");
            presenter.onRefresh();
        }
    }

    @OnLongClick
    public boolean nextLongPressed() {
        // Only when the adapter has comments is its last position passed to mRecyclerView.T1. The
        // long press is always consumed.
        if (adapter.getCommentCount() > 0) {
            mRecyclerView.T1(adapter.getLastPosition());
        }
        return true;
    }

    @Override
    public void notifyDataChanged() {
        if (canAnimate()) {
            // When the animateCommentInsert setting is off, this falls back to showContent.
            if (SettingsSingleton.settings().animateCommentInsert) {
                CrashlyticsLogger.logEvent(Log.INFO, "item-animator", "Setting DefaultAnimation");
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            } else {
                showContent();
            }
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring set default animation");
        }
    }

    @Override
    public void o2(Bundle savedInstanceState) {
        super.o2(savedInstanceState);
        // Stored after super.o2. A non-null bundle changes bindCursor and scrollToSelectedPost for
        // the rest of this instance.
        this.restoredState = savedInstanceState;
    }

    @OnClick
    public void onCollapseClicked() {
        // The collapse button and ToggleCollapseEvent share the same show-all or hide-all toggle.
        toggleCollapseAll();
    }

    @Subscribe
    public void onCommentNavigationModeUpdated(CommentNavigationModeEvent event) {
        if (isRemoving()) {
            return;
        }

        // The mode is set at once. The icon update and the jump to findNext(0) wait 300 ms, and
        // the jump is skipped when the result is negative.
        presenter.getSettings().setMode(event.mode);

        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNavigation.setIcon(presenter.getSettings().getModeIcon());

                int firstComment = presenter.getSettings().findNext(0);
                if (firstComment >= 0) {
                    mRecyclerView.T1(firstComment);
                }
            }
        }, 300);
    }

    @Subscribe
    public void onCommentNavigationSearchKeywordUpdated(CommentNavigationSearchKeywordEvent event) {
        if (isRemoving()) {
            return;
        }

        // Mode 10 is set together with the keyword, and search runs over the current cursor and
        // selected post. After 300 ms, a result of -1 from findNext(0) shows a toast with the
        // keyword; any other result is passed to mRecyclerView.T1.
        presenter.getSettings().setMode(10);
        presenter.getSettings().setKeyword(event.keyword);
        presenter.getSettings().search(presenter.getCursor(), presenter.getSelectedItem());

        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNavigation.setIcon(presenter.getSettings().getModeIcon());

                int firstComment = presenter.getSettings().findNext(0);
                if (firstComment == -1) {
                    ToastUtils.showToastText(requireContext(), "Zero results found for: " + event.keyword);
                } else {
                    mRecyclerView.T1(firstComment);
                }
            }
        }, 300);
    }

    @Subscribe
    public void onCommentNavigationSearchUserUpdated(CommentNavigationSearchUserEvent event) {
        if (isRemoving()) {
            return;
        }

        // The same sequence as the keyword search, but with mode 9 and the author name. When
        // findNext(0) gives -1, a fixed "User not found" toast is shown.
        presenter.getSettings().setMode(9);
        presenter.getSettings().setAuthor(event.user);
        presenter.getSettings().search(presenter.getCursor(), presenter.getSelectedItem());

        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mNavigation.setIcon(presenter.getSettings().getModeIcon());

                int firstComment = presenter.getSettings().findNext(0);
                if (firstComment == -1) {
                    ToastUtils.showToastText(requireContext(), "User not found");
                } else {
                    mRecyclerView.T1(firstComment);
                }
            }
        }, 300);
    }

    @Subscribe
    public void onCommentSearchSelected(CommentSearchSelectedEvent event) {
        if (isRemoving()) {
            return;
        }

        // The search sheet opens only when there is an adapter, a presenter and a selected post.
        // An empty comment list shows a logged toast instead.
        if (adapter != null && presenter != null && presenter.getSelectedItem() != null) {
            if (adapter.getCommentCount() == 0) {
                ToastUtils.showLoggedToast("There are no comments to search!");
                return;
            }

            FragmentLauncher.startFragment(CommentSearchBottomSheetFragment.class, getParentFragmentManager(), CommentSearchBottomSheetFragment.createArguments(presenter.getSelectedItem()));
        }
    }

    @Subscribe
    public void onCommentSortUpdatedEvent(CommentSortUpdatedEvent event) {
        if (isRemoving()) {
            return;
        }

        // Comments are reloaded from the fragment arguments with the sort carried by the event.
        presenter.loadComments(getArguments(), event.sort);
    }

    @Subscribe
    public void onDeleteCommentEvent(DeleteCommentEvent event) {
        if (isRemoving()) {
            return;
        }

        throw null;
    }

    @Subscribe
    public void onDownvoteSwipeEvent(DownvoteSwipeEvent event) {
        if (isRemoving()) {
            return;
        }

        // The last argument is -1 here and 1 in onUpvoteSwipeEvent. The other arguments are the
        // same in both.
        VoteHelper.vote(requireContext(), 1, event.post, -1);
    }

    @Subscribe
    public void onDragClose(DragCloseEvent event) {

    }

    @Subscribe
    public void onDragStarted(DragStartedEvent event) {

    }

    @Subscribe
    public void onEditCommentEvent(EditCommentEvent event) {
        if (isRemoving()) {
            return;
        }

        throw null;
    }

    @OnClick
    public void onNextClicked() {
        scrollToNextComment();
    }

    @Subscribe
    public void onPostUpdated(PostChangedEvent event) {
        if (isRemoving()) {
            return;
        }

        if (presenter == null) {
            return;
        }

        // The app bar's lift-on-scroll state follows the view with this id, the comments list.
        mAppBarLayout.setLiftOnScrollTargetViewId(R.id.fragment_comments_recycler_view);
    }

    @OnClick
    public void onPreviousClicked() {
        scrollToPreviousComment();
    }

    @Subscribe
    public void onProfleSwipeEvent(ProfileSwipeEvent event) {
        if (isRemoving()) {
            return;
        }

        // Opens the profile of the author of the post carried by the event.
        ActivityLauncher.openProfile(requireContext(), event.post.getAuthor());
    }

    @OnClick
    public void onReplyClicked() {
        presenter.clearComments();
    }

    @Subscribe
    public void onReplyClickedEvent(ReplyClickedEvent event) {
        if (isRemoving()) {
            return;
        }

        presenter.clearComments();
    }

    @Subscribe
    public void onReplyLongClickedEvent(ReplyLongClickedEvent event) {
        if (isRemoving()) {
            return;
        }

        // Unlike the toolbar menu, this opens the actions sheet without checking presenter or
        // selected item.
        FragmentLauncher.startPostFragmentWithPost(CommentActionsBottomSheetFragment.class, getParentFragmentManager(), presenter.getSelectedItem());
    }

    @Subscribe
    public void onReplySwipeEvent(ReplySwipeEvent event) {
        if (isRemoving()) {
            return;
        }

        presenter.onVote(event.post);
    }

    @Subscribe
    public void onSaveSwipeEvent(SaveSwipeEvent event) {
        if (isRemoving()) {
            return;
        }

        presenter.onSaveComment(event.post);
    }

    @SuppressLint("Range")
    @Subscribe
    public void onScrollToPositionEvent(ScrollToPositionEvent event) {
        // This handler has no isRemoving guard. It walks the rows for an "_id" equal to the event
        // post's id, ignoring case, and calls showContent before jumpToPosition so that the jump
        // runs with the animator cleared.
        Cursor cursor = presenter.getCursor();

        if (cursor == null || cursor.isClosed() || cursor.getCount() <= 0) {
            return;
        } else {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                if (StringUtils.equalsIgnoreCase(event.post.getId(), id)) {
                    showContent();
                    mRecyclerView.jumpToPosition(i, false);
                    break;
                }
            }
        }
    }

    @Subscribe
    public void onSearchCommentSelected(CommentClickedEvent event) {
        if (isRemoving()) {
            return;
        }

        // Delegates to scrollToCommentId, so the jump happens 300 ms later.
        scrollToCommentId(event.post.getId());
    }

    @Subscribe
    public void onShareSwipeEvent(ShareSwipeEvent event) {
        if (isRemoving()) {
            return;
        }

        presenter.onGild(event.post);
    }

    @Subscribe
    public void onStartLiveMode(StartLiveModeEvent event) {
        if (isRemoving()) {
            return;
        }

        // The refresh button is shown and its countdown restarted only when adapter, presenter and
        // selected post all exist.
        if (adapter != null && presenter != null && presenter.getSelectedItem() != null) {
            restartSportsButton();
        }
    }

    @Subscribe
    public void onStopScrollEvent(SheetOpenedEvent event) {
        if (isRemoving()) {
            return;
        }

        // Any fling that is in progress is stopped when a sheet opens.
        mRecyclerView.stopScroll();
    }

    @Subscribe
    public void onToggleCollapse(ToggleCollapseEvent event) {
        if (isRemoving()) {
            return;
        }

        toggleCollapseAll();
    }

    @Subscribe
    public void onUpvoteSwipeEvent(UpvoteSwipeEvent event) {
        if (isRemoving()) {
            return;
        }

        VoteHelper.vote(requireContext(), 1, event.post, 1);
    }

    @Subscribe
    public void onViewAllImages(ViewAllImagesEvent event) {
        if (isRemoving()) {
            return;
        }

        // The gallery opens on the URL from the event, but only when adapter, presenter and
        // selected post exist.
        if (adapter != null && presenter != null && presenter.getSelectedItem() != null) {
            showImageGallery(event.url);
        }
    }

    @Subscribe
    public void onViewOtherDiscussions(ViewOtherDiscussionsEvent event) {
        if (isRemoving()) {
            return;
        }

        if (adapter != null && presenter != null && presenter.getSelectedItem() != null) {
            // The same three-way guard protects the other-discussions screen and the sidebar sheet
            // below.
            CasualActivity.startWithPostUrl(getActivity(), presenter.getSelectedItem());
        }
    }

    @Subscribe
    public void onViewSidebar(ViewSidebarEvent event) {
        if (isRemoving()) {
            return;
        }

        if (adapter != null && presenter != null && presenter.getSelectedItem() != null) {
            FragmentLauncher.startSubredditFragment(EmptyBottomSheetFragment.class, getParentFragmentManager(), getSubredditName());
        }
    }

    @Subscribe
    public void onVolumeDown(VolumeDownEvent event) {
        if (isRemoving()) {
            return;
        }

        // Make sure the event was triggered from this
        if (getActivity() instanceof BaseActivity) {
            // When the activity is not a BaseActivity the key press is ignored. A matching press
            // expands the bar without animation and moves to the next comment; volume up does the
            // same but moves to the previous one.
            if (((BaseActivity) getActivity()).getStartTime() == event.startTime) {
                // Expand the top of appbar
                mAppBarLayout.setExpanded(true, false);

                // Scroll to the next comment
                scrollToNextComment();
            }
        }
    }

    @Subscribe
    public void onVolumeUp(VolumeUpEvent event) {
        if (isRemoving()) {
            return;
        }

        // Make sure the event was triggered from this
        if (getActivity() instanceof BaseActivity) {
            if (((BaseActivity) getActivity()).getStartTime() == event.startTime) {
                // Expand the top of appbar
                mAppBarLayout.setExpanded(true, false);

                // Scroll to the previous comment
                scrollToPreviousComment();
            }
        }
    }

    @OnLongClick
    public boolean optionsLongClicked(View v) {
        ArrayList<String> users = new ArrayList<>();

        // Collects each distinct author, including the post author from row 0, in lower case.
        // Locale.ENGLISH keeps the case mapping independent of the device locale. For example,
        // "Alice", "alice" and "Bob" give [alice, bob].
        try {
            Cursor cursor = presenter.getCursor();
            for (int i = 0; i < cursor.getCount(); i++) {
                Post post = Post.fromCursor(cursor, i);

                if (!TextUtils.isEmpty(post.getAuthor()) && !users.contains(post.getAuthor().toLowerCase(Locale.ENGLISH))) {
                    users.add(post.getAuthor().toLowerCase(Locale.ENGLISH));
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        // Any exception while reading the cursor is swallowed, so the sheet still opens with
        // whatever authors were gathered, possibly none.
        FragmentLauncher.startFragment(NavigationModeSheet.class, getParentFragmentManager(), NavigationModeSheet.createArguments(presenter.getSettings(), users));
        return true;
    }

    @OnLongClick
    public boolean previousLongPressed() {
        // The long press always passes index 0 to mRecyclerView.T1 and is always consumed.
        mRecyclerView.T1(0);
        return true;
    }

    @Override
    public void showOffline() {
        adapter.refreshAll();
    }

    @Subscribe
    public void refresh(RefreshCommentsEvent event) {
        if (isRemoving()) {
            return;
        }

        onRefresh();
    }

    @Subscribe
    public void startAutoRefreshCoundown(RefreshEvent event) {
        if (isRemoving()) {
            return;
        }

        // Restarts the countdown without calling show, so the button's visibility is left as it
        // is.
        mSportsButton.restartCountdown();
    }

    @Override
    public void showNoNetwork() {
        if (canAnimate()) {
            // Reads the animateCommentCollapse flag, the same one used in refreshView, to decide
            // on the expand animator.
            if (SettingsSingleton.settings().animateCommentCollapse) {
                CrashlyticsLogger.logEvent(Log.INFO, "item-animator", "Setting ExpandAnimation");
                mRecyclerView.setItemAnimator(new CommentsExpandAnimator());
            } else {
                showContent();
            }
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring set expand animation");
        }
    }

    @Override
    public void openSettings() {
        if (canAnimate()) {
            if (SettingsSingleton.settings().animateCommentActions) {
                Logger.logDebugWithTag("CommentsFragment", "Setting actions animation");
                mRecyclerView.setItemAnimator(new CommentsActionsAnimator());
            } else {
                // When the setting is off, the animator is cleared directly instead of through
                // showContent, so the navigation views are not reset.
                mRecyclerView.setItemAnimator(null);
            }
        } else {
            Logger.logDebugWithTag("CommentsFragment", "Ignoring setting actions animation");
        }
    }

    public void toggleCollapseAll() {
        Cursor cursor = presenter.getCursor();

        if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
            // When every comment is in the thread-instance list, all comments are shown; otherwise
            // all are hidden. For example, 12 comments with 12 entries means show all, and with 11
            // entries means hide all. The domain goes in the selection argument.
            ArrayList<Integer> collapsed = presenter.getSettings().getThreadInstances();

            if (adapter.getCommentCount() == collapsed.size()) {
                getActivity().getContentResolver().update(RedditProvider.showAllCommentsUri, null, presenter.getDomain(), null);
            } else {
                getActivity().getContentResolver().update(RedditProvider.hideAllCommentsUri, null, presenter.getDomain(), null);
            }
        }

        // The loading animator and the change notification run even when the cursor was empty and
        // nothing was updated.
        showLoading();

        getActivity().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    public void stopSportsButton() {
        mSportsButton.hide();
    }

    public ThreadPresenter getPresenter() {
        return presenter;
    }

    public CommentSearchAdapter getCommentsAdapter() {
        return adapter;
    }

    /** Shows only the comments whose text holds the query (a search thread, see newInstance). */
    public void filterComments(String query) {
        // The query is handed to presenter.setSubreddit.
        presenter.setSubreddit(query);
    }

    /** The back key first closes a showing message; true when it was used up. */
    public boolean setupDrawer() {
        // Any snackbar that is showing is dismissed and the press reported as used up.
        if (hasNotification()) {
            notifier.dismissIfShown();
            return true;
        }
        return false;
    }

    /** Run before the activity finishes: the reading aloud and the refresh countdown stop. */
    public void onExit() {
        // mTtsView and mSportsButton are used without a null check, so this needs a bound view.
        mTtsView.stopSpeaking();
        stopSportsButton();
    }

    /** Jumps to the first comment carrying the flair, or says that none does. */
    public void applyFlairFilter(String flair) {
        Cursor cursor = presenter.getCursor();
        if (cursor == null || cursor.isClosed()) {
            return;
        }
        // Row 0 is the post itself.
        for (int i = 1; i < cursor.getCount(); i++) {
            // The flair text is compared case-insensitively, and the first match is passed to
            // mRecyclerView.T1. A cursor with only the post row always ends in the toast.
            if (StringUtils.equalsIgnoreCase(Post.fromCursor(cursor, i).getFlairText(), flair)) {
                mRecyclerView.T1(i);
                return;
            }
        }
        ToastUtils.showToastText(requireContext(), "Zero results found for: " + flair);
    }

    /**
     * Translation is offered unless the comment toolbar's translate action is turned off.
     */
    public boolean isTranslateDisabled() {
        // Reads the comment_action_translate setting and negates it.
        return !SettingsSingleton.settings().comment_action_translate;
    }
}
