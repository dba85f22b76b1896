/*
 * Chip group for multireddit listings; its manage chip opens the about screen for the bound key,
 * the same call the friends group makes.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.FragmentHelper;

public class MultiSubredditChipGroup extends AbstractChipGroup {
    public MultiSubredditChipGroup(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_multi_subreddit;
    }

    @OnClick
    public void onManageClicked() {
        FragmentHelper.openAbout(getContext(), getKey());
    }
}
