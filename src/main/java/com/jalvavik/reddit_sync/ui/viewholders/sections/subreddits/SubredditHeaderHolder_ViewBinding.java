/*
 * Connects SubredditHeaderHolder's annotated fields and click handlers to the views of an inflated
 * header layout. The constructor looks up each required view by id, assigns it to the holder's
 * field, and installs debouncing click listeners that forward to onMoreClicked and onRowClicked.
 * It keeps the "more" and row views so that unbind can detach those listeners again.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SubredditHeaderHolder_ViewBinding implements Unbinder {
    private SubredditHeaderHolder target;

    private View moreView;
    private View rowView;

    public SubredditHeaderHolder_ViewBinding(final SubredditHeaderHolder target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout, and the quoted text names
        // the field in that error.
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_header_textview, "field 'mHeaderTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.holder_subreddit_header_more, "field 'mMoreText' and method 'onMoreClicked'");
        target.mMoreText = Utils.castView(view, R.id.holder_subreddit_header_more, "field 'mMoreText'", TextView.class);
        moreView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread runs the
        // re-enable it posts, so a fast double tap toggles a section only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked();
            }
        });
        target.mIndicatorIcon = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_header_icon, "field 'mIndicatorIcon'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.holder_subreddit_header_row, "method 'onRowClicked'");
        rowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRowClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target and both listeners stops the views from calling back into the holder
        // after unbind.
        target = null;
        
        moreView.setOnClickListener(null);
        moreView = null;
        rowView.setOnClickListener(null);
        rowView = null;
    }
}
