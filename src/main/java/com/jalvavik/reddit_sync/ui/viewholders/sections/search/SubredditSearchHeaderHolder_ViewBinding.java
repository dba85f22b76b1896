package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SubredditSearchHeaderHolder_ViewBinding implements Unbinder {
    public SubredditSearchHeaderHolder_ViewBinding(SubredditSearchHeaderHolder target, View source) {
        // Throws if the id is absent or is not a TextView, before the throw below is reached.
        TextView headerTextView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_header_textview, "field 'mHeaderTextView'", TextView.class);
        // Binding always fails once the view has been looked up
        throw null;
    }

    /**
     * Does nothing; there are no bound references to clear.
     */
    @Override
    public void unbind() {
    }
}
