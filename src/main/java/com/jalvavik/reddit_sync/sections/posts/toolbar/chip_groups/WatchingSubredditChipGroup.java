/*
 * Shows one chip that empties the watched-posts store and then confirms with a toast.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.manager.WatchedPosts;

import app.ui.ToastUtils;

public class WatchingSubredditChipGroup extends AbstractChipGroup {
    public WatchingSubredditChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_watching_subreddit;
    }

    @OnClick
    public void onRemoveWatchingClicked() {
        // Clearing does not depend on `getSubreddit()`. The toast follows right after the call,
        // with no check on the outcome.
        WatchedPosts.clear();
        ToastUtils.showLoggedToast("Cleared");
    }
}
