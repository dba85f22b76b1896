package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

public class SubredditSearchHolder_ViewBinding implements Unbinder {
    public SubredditSearchHolder_ViewBinding(SubredditSearchHolder target, View source) {
        // Throws if the id is absent or is not a SubView, before the throw below is reached.
        SubView subView = Utils.findRequiredViewAsType(source, R.id.subreddit_icon, "field 'mSubView'", SubView.class);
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
