/*
 * Gives the frame a rounded GradientDrawable background, built once in the constructor and not
 * rebuilt later. When MonetColors reports that borders are in use, the drawable has only a faint
 * outline in the primary text color and no fill. Otherwise it has a solid fill in the overlay
 * color and no outline.
 */
package com.jalvavik.reddit_sync.ui.views.misc;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.helpers.DisplayUtils;

import androidx.core.graphics.ColorUtils;

import app.ui.DimensionUtil;
import app.ui.MonetColors;

public class BorderedFrameLayout extends FrameLayout {
    public BorderedFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyBackground();
    }

    private void applyBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (MonetColors.useBorders()) {
            // Alpha 50 out of 255 makes the outline a faint version of the primary text color.
            int strokeColor = ColorUtils.setAlphaComponent(MonetColors.getPrimaryTextColor(true), 50);
            gradientDrawable.setCornerRadius(DimensionUtil.getSmallDimension());
            gradientDrawable.setStroke(DisplayUtils.toPx(1), strokeColor);
        } else {
            gradientDrawable.setColor(MonetColors.getOverlayColorCurrent());
        }

        // Set after the branch, so the radius the drawable keeps is the same in both the outlined
        // and the filled case.
        gradientDrawable.setCornerRadius(DisplayUtils.toPx(8));
        setBackground(gradientDrawable);
    }
}
