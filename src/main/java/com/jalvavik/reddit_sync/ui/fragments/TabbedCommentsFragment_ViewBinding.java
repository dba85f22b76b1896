/*
 * Binds TabbedCommentsFragment's chip scroller and chip group by id, failing with the named field
 * if either view is missing or of another type.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.chip.ChipGroup;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.comments.tabbed.CommentsTabbedScrollView;

public class TabbedCommentsFragment_ViewBinding implements Unbinder {
    private TabbedCommentsFragment target;

    public TabbedCommentsFragment_ViewBinding(TabbedCommentsFragment target, View source) {
        this.target = target;
        target.chipScroller = Utils.findRequiredViewAsType(source, R.id.chips, "field 'chipScroller'", CommentsTabbedScrollView.class);
        target.chipWrapper = Utils.findRequiredViewAsType(source, R.id.chip_group, "field 'chipWrapper'", ChipGroup.class);
    }
}
