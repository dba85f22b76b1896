/*
 * Binds a SearchItemHolder's icon, name and count fields to views in its layout by id, and Utils
 * raises an error if any of them is missing. Debounced taps on the overflow button go to
 * onMoreClicked along with the tapped view. The target and the button are kept in fields, and
 * unbind has nothing to release.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

public class SearchItemHolder_ViewBinding implements Unbinder {
    private SearchItemHolder target;

    private View moreView;

    public SearchItemHolder_ViewBinding(SearchItemHolder target, View source) {
        this.target = target;

        target.mSubIconView = Utils.findRequiredViewAsType(source, R.id.subreddit_icon, "field 'mSubIconView'", SubView.class);
        target.mSubTextView = Utils.findRequiredViewAsType(source, R.id.subreddit_textview, "field 'mSubTextView'", TextView.class);
        target.mSubscriberTextView = Utils.findRequiredViewAsType(source, R.id.count_textview, "field 'mSubscriberTextView'", TextView.class);
        View view;
        // The tapped view is handed to onMoreClicked, which builds its popup menu from it.
        view = Utils.findRequiredView(source, R.id.subreddit_more, "method 'onMoreClicked'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
