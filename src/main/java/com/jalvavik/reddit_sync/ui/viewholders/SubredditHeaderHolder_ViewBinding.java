/*
 * Connects SubredditHeaderHolder's fields and its row click to the inflated view. It looks up the
 * header text and icon by id, casts them to their field types and routes taps on the row to
 * onRowClicked.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SubredditHeaderHolder_ViewBinding implements Unbinder {
    private View rowClickView;

    public SubredditHeaderHolder_ViewBinding(final SubredditHeaderHolder subredditHeaderHolder, View view) {
        subredditHeaderHolder.mHeaderTextView = Utils.findRequiredViewAsType(view, R.id.holder_subreddit_header_textview, "field 'mHeaderTextView'", TextView.class);
        subredditHeaderHolder.mIndicatorIcon = Utils.findRequiredViewAsType(view, R.id.holder_subreddit_header_icon, "field 'mIndicatorIcon'", AppCompatImageView.class);
        // findRequiredView fails with the quoted description if the layout lacks this id.
        View row = Utils.findRequiredView(view, R.id.holder_subreddit_header_row, "method 'onRowClicked'");
        this.rowClickView = row;
        // The debouncing listener keeps a rapid double tap from firing onRowClicked twice.
        row.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                subredditHeaderHolder.onRowClicked();
            }
        });
    }
}
