/*
 * Paints a linear layout with a translucent background, dark for the gallery screen or dark mode
 * and white otherwise, and lets callers raise its opacity but never below a per-theme floor. The
 * drawable is kept in a field so later alpha changes reach the same object that was set as
 * background.
 */
package com.jalvavik.reddit_sync.ui.views.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;

import df.ThemeUtils;

public class SwipeLinearLayout extends LinearLayout {
    private ColorDrawable backgroundDrawable;

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    /**
     * Floor alpha on the 0..255 scale: 143 for the gallery and dark mode, 175 for light.
     */
    private int computeAlpha() {
        if (getContext() instanceof CasualGalleryActivity) {
            return 143;
        } else if (ThemeUtils.isDarkMode()) {
            return 143;
        } else {
            return 175;
        }
    }

    void initBackground() {
        if (getContext() instanceof CasualGalleryActivity) {
            backgroundDrawable = new ColorDrawable(0xff212121);
        } else if (ThemeUtils.isDarkMode()) {
            backgroundDrawable = new ColorDrawable(0xff212121);
        } else {
            backgroundDrawable = new ColorDrawable(0xffffffff);
        }

        // Starts at the floor so the layout is translucent until setAlphaFraction is called.
        backgroundDrawable.setAlpha(computeAlpha());

        setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * Maps a 0..1 fraction to 0..255 and clamps it from below; in dark mode 0.5 gives 127, so 143
     * is used, while 0.9 gives 229.
     */
    public void setAlphaFraction(float percent) {
        final int alpha = Math.max(computeAlpha(), (int) (percent * 255));
        backgroundDrawable.setAlpha(alpha);
    }
}
