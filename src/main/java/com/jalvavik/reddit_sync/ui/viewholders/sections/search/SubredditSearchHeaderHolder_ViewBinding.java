/*
 * Looks up the subreddit search header's text view by id and assigns it to the holder's field, and
 * Utils raises an error when the layout lacks it; unbind releases nothing.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SubredditSearchHeaderHolder_ViewBinding implements Unbinder {
    public SubredditSearchHeaderHolder_ViewBinding(SubredditSearchHeaderHolder target, View source) {
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_header_textview, "field 'mHeaderTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
