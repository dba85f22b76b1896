/*
 * A borderless-ripple image button tinted with the theme's hint colour, used as the base for post
 * action buttons.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.debug.RippleUtils;

import app.ui.MonetColors;

import app.ui.color.ColorFilterCache;

public class SimpleButton extends AppCompatImageView {
    public SimpleButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupButton();
    }

    private void setupButton() {
        setBackground(RippleUtils.createRippleNoBounds());

        setScaleType(ScaleType.CENTER_INSIDE);

        updateColorFilter();
    }

    /**
     * Public so subclasses can restore the default hint tint after applying their own, and so the
     * tint can be refreshed after the theme colour changes.
     */
    public void updateColorFilter() {
        setColorFilter(ColorFilterCache.getColorFilter(MonetColors.getHintColorCurrent()));
    }
}
