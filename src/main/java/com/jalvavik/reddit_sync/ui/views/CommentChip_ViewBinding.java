/*
 * Fills a CommentChip's three view fields by resource id and checks each view's type. A missing or
 * mismatched view fails during the chip's ButterKnife.bind call in its constructor.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class CommentChip_ViewBinding implements Unbinder {
    private CommentChip target;

    public CommentChip_ViewBinding(CommentChip target, View source) {
        this.target = target;

        // Required lookups never leave a field null.
        target.mChipIcon = Utils.findRequiredViewAsType(source, R.id.chip_icon, "field 'mChipIcon'", AppCompatImageView.class);
        target.mChipCount = Utils.findRequiredViewAsType(source, R.id.chip_count, "field 'mChipCount'", AppCompatTextView.class);
        target.mChipCountNew = Utils.findRequiredViewAsType(source, R.id.chip_count_new, "field 'mChipCountNew'", AppCompatTextView.class);
    }
}
