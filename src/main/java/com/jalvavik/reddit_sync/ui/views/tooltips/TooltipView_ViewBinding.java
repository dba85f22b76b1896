/*
 * Binds the four tooltip fields to views in the given source by id, each lookup requiring a view
 * of the stated class; TooltipView triggers this by calling bind after inflating its layout.
 */
package com.jalvavik.reddit_sync.ui.views.tooltips;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import butterknife.internal.Utils;

public class TooltipView_ViewBinding implements Unbinder {
    private TooltipView target;

    public TooltipView_ViewBinding(TooltipView target, View source) {
        this.target = target;

        // The field names differ from the ids, for example cardView maps to tooltip_card, so
        // renaming an id in the layout needs a matching change here.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.tooltip_card, "field 'cardView'", MaterialCardView.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.tooltip_text, "field 'textView'", BaseTextView.class);
        target.tooltipIcon = Utils.findRequiredViewAsType(source, R.id.tooltip_icon, "field 'tooltipIcon'", AppCompatImageView.class);
        target.closeView = Utils.findRequiredViewAsType(source, R.id.tooltip_close, "field 'closeView'", AppCompatImageView.class);
    }
}
