package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.ui.views.core.SubView;

/**
 * A subreddit found by a search, shown by its icon.
 */
public class SubredditSearchHolder extends RecyclerView.ViewHolder {
    SubView mSubView;

    public SubredditSearchHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Loads the subreddit's icon (or its placeholder).
     */
    public void bind(String subreddit) {
        mSubView.setSubreddit(subreddit);
    }
}
