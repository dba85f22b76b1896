/*
 * Binds SearchItemHolder's subreddit icon, profile icon and name text fields to their views, and
 * routes debounced taps on the overflow button to onMoreClicked with the tapped view as the
 * anchor.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

public class SearchItemHolder_ViewBinding implements Unbinder {
    private View viewMore;

    public SearchItemHolder_ViewBinding(final SearchItemHolder target, View source) {
        target.mSubIconView = Utils.findRequiredViewAsType(source, R.id.subreddit_icon, "field 'mSubIconView'", SubView.class);
        target.mProfileView = Utils.findRequiredViewAsType(source, R.id.profile_icon, "field 'mProfileView'", ProfileView.class);
        target.mSubTextView = Utils.findRequiredViewAsType(source, R.id.subreddit_textview, "field 'mSubTextView'", TextView.class);
        // The overflow button has no holder field, so its reference is kept only here with its
        // listener. The row's own tap and long press are set up in the holder's constructor
        // instead.
        viewMore = Utils.findRequiredView(source, R.id.subreddit_more, "method 'onMoreClicked'");
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked(v);
            }
        });
    }
}
