/*
 * Keeps the view's background in the current toolbar color, setting it once on construction and
 * again on every theme-change callback so the color follows theme switches at runtime.
 */
package com.jalvavik.reddit_sync.ui.views.bottom_nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.ui.views.ThemeChangeListener;

import app.ui.MonetColors;

public class BottomNavExtraContent extends FrameLayout implements ThemeChangeListener {
    public BottomNavExtraContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyThemeBackground();
    }

    private void applyThemeBackground() {
        setBackgroundColor(MonetColors.getToolbarColorCurrent());
    }

    /**
     * Called through ThemeChangeListener, so the color is re-read here instead of being cached at
     * construction.
     */
    @Override
    public void onThemeChanged() {
        applyThemeBackground();
    }
}
