package com.jalvavik.reddit_sync.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The subreddit list of the subreddits sheet: one column, no over-scroll glow.
 */
public class SubredditsRecyclerView extends RecyclerView {
    public SubredditsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
