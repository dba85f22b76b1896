/*
 * Linear layout with a partly transparent solid background whose color and minimum alpha depend on
 * whether it is hosted in CasualGalleryActivity or night mode is on; setSwipeAlpha raises the
 * opacity during a swipe but never below that minimum.
 */
package com.jalvavik.reddit_sync.ui.views.posts.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.ui.activities.CasualGalleryActivity;

import app.helpers.NightHelper;

public class SwipeLinearLayout extends LinearLayout {
    private ColorDrawable background;

    public SwipeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyBackground();
    }

    /**
     * Minimum alpha: 143 in the gallery activity or at night, 175 otherwise.
     */
    private int getDefaultAlpha() {
        if (getContext() instanceof CasualGalleryActivity) {
            return 127 + 16;
        } else if (NightHelper.isNightModeOn()) {
            return 127 + 16;
        } else {
            return 127 + 32 + 16;
        }
    }

    void applyBackground() {
        if (getContext() instanceof CasualGalleryActivity) {
            background = new ColorDrawable(0xFF212121);
        } else if (NightHelper.isNightModeOn()) {
            background = new ColorDrawable(0xFF212121);
        } else {
            background = new ColorDrawable(0xFFFFFFFF);
        }

        // The drawable is kept in a field so setSwipeAlpha can change its alpha without replacing
        // it.
        background.setAlpha(getDefaultAlpha());

        setBackgroundDrawable(background);
    }

    /**
     * percentage is a fraction of full opacity. Example in day mode: 0.5 gives 127, raised to the
     * minimum 175; 0.9 gives 229, which is used as is.
     */
    public void setSwipeAlpha(float percentage) {
        int alpha = (int) (255 * percentage);
        alpha = Math.max(getDefaultAlpha(), alpha);
        background.setAlpha(alpha);
    }
}
