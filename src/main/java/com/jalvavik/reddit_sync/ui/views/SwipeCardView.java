/*
 * Material card whose constructor passes three values to the inherited methods y, z and B: the
 * theme background color, 1 dp as a float and 8 dp as whole pixels.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class SwipeCardView extends MaterialCardView {
    public SwipeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        y(ThemeColors.getBackgroundColor());
        z(DisplayUtils.dpToPxFloat(1));
        B(DisplayUtils.dpToPx(8));
    }
}
