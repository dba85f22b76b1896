/*
 * Chip group for the messages view. Besides the sort chip, it has a section chip whose text and
 * color come from the bound key. It also has a chip that opens the mark-all-read sheet and one
 * that posts a fresh MessagesHolder on the event bus.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;
import android.content.res.ColorStateList;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.MarkAllReadSheet;
import app.dialogs2.MessagesSheet;

import bus.EventBus;

import app.fonts.SubredditUtils;

import app.model.holders.MessagesHolder;

public class MessagingChipGroup extends AbstractChipGroup {
    /**
     * Required in the messaging layout by the binding, so bind uses it without the null check that
     * chipSort gets.
     */
    @BindView(R.id.chip_section)
    ContentChip chipSection;

    public MessagingChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_messaging;
    }

    @OnClick
    public void onMarkAllClicked() {
        FragmentLauncher.startFragmentWithoutArgs(MarkAllReadSheet.class, getFragmentManager());
    }

    @OnClick
    public void onMessageClicked() {
        // Each tap posts a new MessagesHolder instance to the shared event bus for its
        // subscribers.
        EventBus.getInstance().post(new MessagesHolder());
    }

    @OnClick
    public void onSectionClicked() {
        FragmentLauncher.startFragmentWithoutArgs(MessagesSheet.class, getFragmentManager());
    }

    @Override
    public void bind(String key, String access, String sort) {
        // super.bind runs first, so the key is stored and the sort chip repainted before the
        // section chip is updated from the same key.
        super.bind(key, access, sort);

        chipSection.setText(SubredditUtils.getMessagingTitle(key));
        chipSection.setChipBackgroundColor(ColorStateList.valueOf(SubredditUtils.getMessagingColor(key)));
    }
}
