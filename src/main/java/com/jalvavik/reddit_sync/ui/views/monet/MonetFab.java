package com.jalvavik.reddit_sync.ui.views.monet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.debug.ColorUtils;
import app.ui.MonetColors;

/**
 * Floating action button filled with the palette's accent colour, its icon black or white,
 * whichever reads on it.
 */
public class MonetFab extends FloatingActionButton {
    public MonetFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public void applyTheme() {
        int accent = MonetColors.getAccentColorCurrent();
        setBackgroundTintList(ColorStateList.valueOf(accent));
        setImageTintList(ColorStateList.valueOf(ColorUtils.isDark(accent) ? Color.WHITE : Color.BLACK));
    }
}
