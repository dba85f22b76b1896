/*
 * Shows one chip that opens `ChangeSubredditSheet` for the current subreddit.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.ChangeSubredditSheet;

public class SearchSubredditChipGroup extends AbstractChipGroup {
    public SearchSubredditChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain `chip_search_options`, which the binding class looks up as a
        // required view.
        return R.layout.view_chip_group_search_subreddit;
    }

    @OnClick
    public void onSearchOptionsClicked() {
        FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, getFragmentManager(), getSubreddit());
    }
}
