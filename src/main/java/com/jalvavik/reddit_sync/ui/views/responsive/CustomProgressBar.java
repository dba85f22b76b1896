package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.helpers.NightHelper;
import app.ui.MonetColors;

/**
 * Indeterminate circular progress indicator in the theme's accent colour.
 */
public class CustomProgressBar extends CircularProgressIndicator {
    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setIndeterminate(true);
        applyTheme();
    }

    /**
     * Colours for the app's current night mode.
     */
    public void applyTheme() {
        applyTheme(NightHelper.isNightModeOn());
    }

    /**
     * Colours for the given mode, as on a sheet that keeps its own mode.
     */
    public void applyTheme(boolean nightMode) {
        setIndicatorColor(MonetColors.getAccentColor(nightMode));
    }

    public void setNightMode(boolean nightMode) {
        applyTheme(nightMode);
    }
}
