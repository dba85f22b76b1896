package com.jalvavik.reddit_sync.ui.views;

/**
 * A view that recolours itself when the app's theme changes.
 */
public interface ThemeChangeListener {
    /**
     * Reapplies the current theme colours.
     */
    void onThemeChanged();
}
