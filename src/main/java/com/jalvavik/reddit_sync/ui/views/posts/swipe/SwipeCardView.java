/*
 * Material card preset once at construction with the current panel color, a 1 sp elevation
 * converted to pixels and 8 dp rounded corners.
 */
package com.jalvavik.reddit_sync.ui.views.posts.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.helpers.DisplayUtils;

import app.ui.MonetColors;

public class SwipeCardView extends MaterialCardView {
    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCardBackgroundColor(MonetColors.getPanelColorCurrent());
        setCardElevation(DisplayUtils.spToPx(1));
        setRadius(DisplayUtils.dpToPx(8));
    }
}
