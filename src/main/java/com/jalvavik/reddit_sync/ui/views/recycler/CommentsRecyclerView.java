package com.jalvavik.reddit_sync.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentHeaderHolder;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsCoordinatorLayout;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.comments.ThreadPresenter;

import holders.AnimatedViewHolder;
import holders.ItemHolder;

/**
 * The comment thread: one column of the post header and its comments, read from the presenter's
 * cursor. It can jump to a comment, keep a collapsing comment in view, and pause the header's media
 * while the screen is in the background.
 */
public class CommentsRecyclerView extends RecyclerView {
    private ThreadPresenter presenter;
    private CommentsCoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private MaterialYouToolbar toolbar;

    public CommentsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setPresenter(ThreadPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The views around the list: the app bar is expanded again when the list goes back to the
     * top.
     */
    public void setupScrollViews(CommentsCoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, MaterialYouToolbar toolbar) {
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
    }

    public int getFirstVisiblePosition() {
        return getLayoutManager() instanceof LinearLayoutManager
                ? ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() : NO_POSITION;
    }

    public void scrollToTop() {
        stopScroll();
        scrollToPosition(0);
        if (appBarLayout != null) {
            appBarLayout.setExpanded(true);
        }
    }

    /**
     * Brings the row at position into view, smoothly or at once.
     */
    public void jumpToPosition(int position, boolean smooth) {
        stopScroll();
        if (smooth) {
            smoothScrollToPosition(position);
        } else {
            scrollToPosition(position);
        }
    }

    /**
     * The comment at position, the first one shown, is collapsing with its own text (the
     * collapse-parent setting; the presenter hides the rows): the list moves to the comment's top,
     * so that what stays of its row is in view.
     */
    public void collapseParent(int position) {
        jumpToPosition(position, false);
    }

    /**
     * The presenter's cursor changed: the rows are bound again.
     */
    public void onCursorUpdated() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void pause() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof CommentHeaderHolder) {
                ((CommentHeaderHolder) holder).pause();
            }
        }
    }

    public void resume() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof CommentHeaderHolder) {
                ((CommentHeaderHolder) holder).resume();
            }
        }
    }

    /**
     * Lets the rows on screen go of what they hold (players, images).
     */
    public void release() {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder instanceof AnimatedViewHolder) {
                ((AnimatedViewHolder) holder).release();
            }
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).recycle();
            }
        }
    }

    /**
     * The screen is going: rows are released and the list lets go of its adapter and views.
     */
    public void cleanUp() {
        release();
        setAdapter(null);
        presenter = null;
        coordinatorLayout = null;
        appBarLayout = null;
        toolbar = null;
    }
}
