package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;

import themed.ThemedFrameLayout;

import app.ui.MonetColors;

/**
 * Frame layout that paints the current panel color when created and again on each refresh.
 */
public class PanelContentFrameLayout extends ThemedFrameLayout {
    public PanelContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    private void applyBackground() {
        setBackgroundColor(MonetColors.getPanelColorCurrent());
    }

    @Override
    public void refresh() {
        // The parent's refresh runs first, and the panel color is set after it.
        super.refresh();
        applyBackground();
    }
}
