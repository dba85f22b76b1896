/*
 * Chip group for full-subreddit search listings; like the domain group, its search options chip
 * opens the change-subreddit sheet for the bound key.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.ChangeSubredditSheet;

public class FullSubredditSearchSubredditChipGroup extends AbstractChipGroup {
    public FullSubredditSearchSubredditChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_full_subreddit_search;
    }

    @OnClick
    public void onSearchOptionsClicked() {
        // The sheet receives the stored key as is, so it always reflects whatever search key was
        // bound last.
        FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, getFragmentManager(), getKey());
    }
}
