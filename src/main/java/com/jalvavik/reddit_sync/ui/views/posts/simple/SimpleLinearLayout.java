/*
 * A vertical panel-coloured container for a post, with a selectable ripple foreground and optional
 * 8dp rounded clipping. The background is a single GradientDrawable kept in a field, so its colour
 * can be changed in place. Round clipping is switched on and off through the view outline.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.helpers.DisplayUtils;

import app.debug.RippleUtils;

import app.ui.MonetColors;

public class SimpleLinearLayout extends LinearLayoutCompat {
    GradientDrawable backgroundDrawable;

    int cornerRadius;
    boolean foregroundRemoved;

    public SimpleLinearLayout(Context context, AttributeSet set) {
        super(context, set);

        // 1 is LinearLayout's VERTICAL constant. Elevation is zeroed so no shadow is drawn.
        setOrientation(1);
        setElevation(0f);

        backgroundDrawable = new GradientDrawable();
        setBackground(backgroundDrawable);

        setForeground(RippleUtils.getSelectableBackground());

        applyBackgroundColor();
    }

    private void applyBackgroundColor() {
        int color = MonetColors.getPanelColorCurrent();
        backgroundDrawable.setColor(color);
    }

    /**
     * Clears the ripple foreground for rows that should not show touch feedback. The flag records
     * that this happened.
     */
    public void removeForeground() {
        foregroundRemoved = true;
        setForeground(null);
    }

    /**
     * The outline is recomputed from the view's current width and height each time it is queried,
     * so the rounded clip follows resizes. Children are clipped to it.
     */
    public void enableRoundClip() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(8));
            }
        });
        setClipToOutline(true);
    }

    /**
     * Removing the provider and turning clipping off together restores square, unclipped drawing.
     */
    public void disableRoundClip() {
        setOutlineProvider(null);
        setClipToOutline(false);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }
}
