package com.jalvavik.reddit_sync.ui.views.recycler;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.util.recycler.CustomStaggeredGridLayoutManager;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideImageHolder;
import com.jalvavik.reddit_sync.ui.views.video.VideoHelperView;

import adapters.PostsAdapter;

import app.comments.InboxPresenter;
import app.player.InlineExoPlayerView;
import app.video.VideoHolder;
import app.ui.PostSwipeCallback;
import app.ui.ReadSwipeCallback;

import holders.ItemHolder;

/**
 * The list of a feed's posts. It lays the posts out for the view mode (one column, or a grid for
 * the card modes on wide screens), says when the end is near so the next page can be fetched,
 * passes the host's stop and resume on to its rows, and asks the rows on screen to play their
 * video when they settle.
 */
public class PostsRecyclerView extends RecyclerView {
    /**
     * Rows from the end at which the end counts as near.
     */
    private static final int NEAR_END_ROWS = 5;

    private InboxPresenter presenter;
    private PostsAdapter postsAdapter;
    private int uiMode;
    /** The inline player that the card and simple rows take in turn. */
    private InlineExoPlayerView videoView;
    private final PagerSnapHelper pager = new PagerSnapHelper();

    public PostsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        uiMode = UiSingleton.getInstance().getUiMode();
    }

    public void setPresenter(InboxPresenter presenter) {
        this.presenter = presenter;
    }

    public InboxPresenter getPresenter() {
        return presenter;
    }

    /**
     * Takes the adapter and lays the list out for the view mode the presenter holds (pageCount),
     * with the swipe actions on rows that the post settings ask for.
     */
    public void setup(Activity activity, PostsAdapter adapter, int pageCount) {
        this.postsAdapter = adapter;
        setUiMode(pageCount);
        setAdapter(adapter);
        // Pages already take sideways swipes.
        if (UiSingleton.isSwipe(pageCount)) {
            return;
        } else if (SettingsSingleton.getInstance().postSwipeActions) {
            new ItemTouchHelper(new PostSwipeCallback(activity, presenter)).attachToRecyclerView(this);
        } else if (SettingsSingleton.getInstance().swipeHidePostsNew) {
            new ItemTouchHelper(new ReadSwipeCallback(activity, presenter)).attachToRecyclerView(this);
        }
    }

    public int getUiMode() {
        return uiMode;
    }

    /**
     * Switches the layout for a view mode; the rows are made again by the adapter.
     */
    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
        // The swipe mode shows one post a page, the next one a sideways swipe away.
        pager.attachToRecyclerView(UiSingleton.isSwipe(uiMode) ? this : null);
        if (UiSingleton.isSwipe(uiMode)) {
            setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        } else if (UiSingleton.getPostColumns(uiMode) > 1) {
            setLayoutManager(new CustomStaggeredGridLayoutManager(getContext(), uiMode));
        } else {
            setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }

    public int getFirstVisiblePosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof CustomStaggeredGridLayoutManager) {
            return ((CustomStaggeredGridLayoutManager) manager).getStaggeredFirstVisiblePosition();
        } else if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        return NO_POSITION;
    }

    /**
     * The position of the last row on screen.
     */
    private int getLastVisiblePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }

    /**
     * True when the last rows are on screen (or the list is empty).
     */
    public boolean isNearEnd() {
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return true;
        }
        return getLastVisiblePosition() >= adapter.getItemCount() - NEAR_END_ROWS;
    }

    /**
     * Binds the rows on screen again.
     */
    public void refreshVisibleItems() {
        Adapter<?> adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            int position = getChildAdapterPosition(getChildAt(i));
            if (position != NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Adds the loading row after the posts.
     */
    public void showFooter() {
        if (postsAdapter != null) {
            postsAdapter.setFooterShown(true);
        }
    }

    /**
     * Before the list is filled again: scrolling stops, the loading row goes and the list is back
     * at the top.
     */
    public void resetView() {
        stopScroll();
        if (postsAdapter != null) {
            postsAdapter.setFooterShown(false);
        }
        scrollToPosition(0);
    }

    public void scrollToTop() {
        stopScroll();
        scrollToPosition(0);
    }

    public void scrollToBottom() {
        Adapter<?> adapter = getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            stopScroll();
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The rows about to be added are animated in by the item animator the host sets next.
     */
    public void prepareEnterAnimation() {
        stopScroll();
    }

    /**
     * Puts every row in its resting state, whether or not the enter animation ran to its end.
     */
    public void endEnterAnimation() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setAlpha(1f);
            child.setTranslationY(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getScrollState() == SCROLL_STATE_IDLE) {
            post(this::autoplayVisibleRows);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == SCROLL_STATE_IDLE) {
            autoplayVisibleRows();
        }
    }

    /**
     * Asks the rows on screen, top first, to play their video; the screen's video slot keeps the
     * others waiting while one plays.
     */
    private void autoplayVisibleRows() {
        VideoHelperView slot = getContext() instanceof VideoHolder ? ((VideoHolder) getContext()).getVideoView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getBottom() <= 0 || child.getTop() >= getHeight()) {
                continue;
            }
            ViewHolder holder = getChildViewHolder(child);
            if (holder instanceof SlideImageHolder && ((SlideImageHolder) holder).canAutoplay()
                    && (slot == null || slot.canPlay(child))) {
                ((SlideImageHolder) holder).autoplayInline();
                return;
            } else if (holder instanceof ItemHolder && ((ItemHolder) holder).canAutoplay()) {
                if (videoView == null) {
                    videoView = new InlineExoPlayerView(getContext());
                }
                ((ItemHolder) holder).attachVideoView(videoView);
                return;
            }
        }
    }

    public void onHostStopped() {
        stopScroll();
    }

    public void onHostResumed() {
        refreshVisibleItems();
    }

    /**
     * The host's view is gone: the rows let go of their content.
     */
    public void onHostDestroyed() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).recycle();
            }
        }
        setAdapter(null);
        if (videoView != null) {
            videoView.release();
        }
    }
}
