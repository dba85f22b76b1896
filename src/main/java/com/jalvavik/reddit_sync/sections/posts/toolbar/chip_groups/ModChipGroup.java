/*
 * Chip group for moderator views: its section chip takes its title and color from the bound key
 * and opens the moderator sheet when tapped.
 */
package com.jalvavik.reddit_sync.sections.posts.toolbar.chip_groups;

import android.content.Context;
import android.content.res.ColorStateList;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import app.bottomsheet.FragmentLauncher;

import app.dialogs2.ModeratorSheet;

import app.fonts.SubredditUtils;

public class ModChipGroup extends AbstractChipGroup {
    @BindView(R.id.chip_section)
    ContentChip chipSection;

    public ModChipGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_chip_group_mod;
    }

    @OnClick
    public void onSectionClicked() {
        FragmentLauncher.startFragmentWithoutArgs(ModeratorSheet.class, getFragmentManager());
    }

    @Override
    public void bind(String key, String access, String sort) {
        // As in the messaging group, the base bind runs first and the section chip is repainted
        // afterwards; chipSection is required by the binding, so it is not null-checked.
        super.bind(key, access, sort);

        chipSection.setText(SubredditUtils.getModTitle(key));
        chipSection.setChipBackgroundColor(ColorStateList.valueOf(SubredditUtils.getModColor(key)));
    }
}
