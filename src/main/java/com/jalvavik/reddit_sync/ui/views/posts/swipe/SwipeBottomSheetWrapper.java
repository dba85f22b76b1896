/*
 * Frame layout whose background is the current toolbar color, set at construction; applyBackground
 * is package-visible so the color can be reapplied later.
 */
package com.jalvavik.reddit_sync.ui.views.posts.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.MonetColors;

public class SwipeBottomSheetWrapper extends FrameLayout {
    public SwipeBottomSheetWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyBackground();
    }

    void applyBackground() {
        // A new ColorDrawable replaces the previous background on each call.
        setBackgroundDrawable(new ColorDrawable(MonetColors.getToolbarColorCurrent()));
    }
}
