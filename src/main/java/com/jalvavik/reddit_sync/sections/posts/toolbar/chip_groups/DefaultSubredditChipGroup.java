/*
 * Chip group shown when the listing key is a default subreddit. Besides the inherited sort chip,
 * it opens the view customization sheet and posts a random search query on the event bus.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;

import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.ViewCustomizeSheet;

import bus.EventBus;

import events.SearchQueryEvent;

import app.helpers.FragmentHelper;

import app.ui.ToastUtils;

public class DefaultSubredditChipGroup extends AbstractChipGroup {
    public DefaultSubredditChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_default_subreddit;
    }

    @OnClick
    public void onChangeViewClicked() {
        // Calls FragmentHelper directly, which is the same call the base getFragmentManager makes.
        FragmentLauncher.startFragmentWithoutArgs(ViewCustomizeSheet.class, FragmentHelper.getFragmentManager(getContext()));
    }

    @OnClick
    public void onPreviewsClicked() {
        // The binding wires this to the chip_random chip; the search itself is handled by whatever
        // subscribes to SearchQueryEvent on the shared bus.
        EventBus.getInstance().post(new SearchQueryEvent("random", false));
    }

    @OnClick
    public void onTopGrowingClicked() {
        ToastUtils.showLoggedToast("Do we want this?");
    }
}
