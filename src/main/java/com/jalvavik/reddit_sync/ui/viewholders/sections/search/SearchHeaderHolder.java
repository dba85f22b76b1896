/*
 * Title row that separates groups of search results. The constructor runs ButterKnife on the row,
 * and bind then puts the given title into the text view.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Section title row in the search results (e.g. "Subreddits", "Posts").
 */
public class SearchHeaderHolder extends RecyclerView.ViewHolder {
    TextView mHeaderTextView;

    public SearchHeaderHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(String title) {
        mHeaderTextView.setText(title);
    }
}
