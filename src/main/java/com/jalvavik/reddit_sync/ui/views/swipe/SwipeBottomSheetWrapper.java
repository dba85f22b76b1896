/*
 * Gives a frame layout an opaque fill taken from the theme's background colour, applied once when
 * the view is inflated from XML with its attributes.
 */
package com.jalvavik.reddit_sync.ui.views.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

public class SwipeBottomSheetWrapper extends FrameLayout {
    public SwipeBottomSheetWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackgroundColor();
    }

    /**
     * Reads the colour from the current context on each call, so calling it again repaints with a
     * fresh ColorDrawable if the theme colour has changed.
     */
    void applyBackgroundColor() {
        setBackgroundDrawable(new ColorDrawable(ThemeColors.getBackgroundColor(getContext())));
    }
}
