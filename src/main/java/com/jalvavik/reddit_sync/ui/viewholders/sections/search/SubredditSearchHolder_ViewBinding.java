/*
 * Assigns the subreddit icon view, found by id in the inflated layout, to the search holder's
 * field, and Utils raises an error if it is absent; unbind has nothing to release.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

public class SubredditSearchHolder_ViewBinding implements Unbinder {
    public SubredditSearchHolder_ViewBinding(SubredditSearchHolder target, View source) {
        target.mSubView = Utils.findRequiredViewAsType(source, R.id.subreddit_icon, "field 'mSubView'", SubView.class);
    }

    @Override
    public void unbind() {
    }
}
