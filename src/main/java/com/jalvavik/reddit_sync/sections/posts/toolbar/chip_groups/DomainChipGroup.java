/*
 * Chip group shown when the key is a domain; it adds one options chip that opens the
 * change-subreddit sheet for the bound key.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.ChangeSubredditSheet;

public class DomainChipGroup extends AbstractChipGroup {
    public DomainChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_domain;
    }


    @OnClick
    public void onDomainOptionsClicked() {
        // Passes getKey, the raw key from the last bind, not getSubreddit, so the profile mapping
        // never applies here.
        FragmentLauncher.startSubredditFragment(ChangeSubredditSheet.class, getFragmentManager(), getKey());
    }
}
