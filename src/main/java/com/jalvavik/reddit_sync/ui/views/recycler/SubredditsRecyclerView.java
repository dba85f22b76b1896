package com.jalvavik.reddit_sync.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The subreddit list of the subreddits sheet: one column, no over-scroll glow. It keeps the first
 * row on screen so that the sheet can reopen there.
 */
public class SubredditsRecyclerView extends RecyclerView {
    /**
     * The first row on screen after the last scroll, or null before any.
     */
    public Integer lastPosition;

    public SubredditsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        }
    }
}
