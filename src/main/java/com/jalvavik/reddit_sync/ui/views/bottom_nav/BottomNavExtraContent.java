package com.jalvavik.reddit_sync.ui.views.bottom_nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import i9.ThemeListener;

import v9.Theme;

/**
 * Takes the navigation background color at construction and again on every theme change, so it
 * follows theme switches without being rebuilt.
 */
public class BottomNavExtraContent extends FrameLayout implements ThemeListener {
    public BottomNavExtraContent(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyThemeBackground();
    }

    private void applyThemeBackground() {
        setBackgroundColor(Theme.getNavigationBackgroundColor());
    }

    @Override
    public void onThemeChanged() {
        applyThemeBackground();
    }
}
