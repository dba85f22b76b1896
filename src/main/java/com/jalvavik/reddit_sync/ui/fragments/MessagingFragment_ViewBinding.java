/*
 * Binds MessagingFragment's swipe layout and recycler by id from the inflated root.
 * findRequiredViewAsType fails, naming the quoted field, if either view is missing or of another
 * type, so the layout must contain both ids.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwipeRefreshLayout;
import com.jalvavik.reddit_sync.ui.views.recycler.MessagingRecyclerView;

public class MessagingFragment_ViewBinding implements Unbinder {
    private MessagingFragment target;

    public MessagingFragment_ViewBinding(MessagingFragment target, View source) {
        this.target = target;
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_messages_str, "field 'mSwipeRefreshLayout'",
                MonetSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_messages_recycler, "field 'mRecyclerView'",
                MessagingRecyclerView.class);
    }
}
