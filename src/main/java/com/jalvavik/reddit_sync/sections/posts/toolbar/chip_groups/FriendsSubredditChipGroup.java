/*
 * Chip group for the friends listing; its friends chip opens the about screen for the bound key.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.FragmentHelper;

public class FriendsSubredditChipGroup extends AbstractChipGroup {
    public FriendsSubredditChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_friends_subreddit;
    }


    @OnClick
    public void onFriendsClicked() {
        // Uses getKey rather than getSubreddit, so the stored key is passed through unchanged.
        FragmentHelper.openAbout(getContext(), getKey());
    }
}
