/*
 * Title row above the subreddit results. The constructor runs ButterKnife on the row, and bind
 * then puts the given title into the text view.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Title row above the subreddits found by a search.
 */
public class SubredditSearchHeaderHolder extends RecyclerView.ViewHolder {
    TextView mHeaderTextView;

    public SubredditSearchHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String title) {
        mHeaderTextView.setText(title);
    }
}
