/*
 * Wraps a LinearProgressIndicator built in code, runs it indeterminately, and colours it from the
 * theme accent, repeating the colouring on each theme change.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.debug.ColorUtils;

public class CustomLinearProgressIndicator extends FrameLayout implements ThemeChangeListener {

    LinearProgressIndicator indicator;

    public CustomLinearProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        indicator = new LinearProgressIndicator(getContext());

        // Three indicator colours: the full accent, the accent at alpha 63 (about a quarter) and
        // at alpha 31 (about an eighth).
        indicator.setIndicatorColor(ThemeColors.getAccentColor(), ColorUtils.withAlpha(ThemeColors.getAccentColor(), 63), ColorUtils.withAlpha(ThemeColors.getAccentColor(), 31));
        indicator.setIndeterminate(true);
        indicator.setIndeterminateAnimationType(0);

        addView(indicator);
    }

    @Override
    public void onThemeChanged() {
        // Must match the constructor's colours to keep the look consistent after a theme change.
        indicator.setIndicatorColor(ThemeColors.getAccentColor(), ColorUtils.withAlpha(ThemeColors.getAccentColor(), 63), ColorUtils.withAlpha(ThemeColors.getAccentColor(), 31));
    }
}
