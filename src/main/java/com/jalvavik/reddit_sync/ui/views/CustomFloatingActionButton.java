/*
 * Colours a floating action button from the theme accent, with an icon tint of black or white
 * chosen for contrast. It also adds an extra bottom margin, read from its XML attributes, whenever
 * layout params are set.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.debug.ColorUtils;
import app.ui.color.ColorFilterCache;

public class CustomFloatingActionButton extends FloatingActionButton implements ThemeChangeListener {

    int extraBottomMargin;

    public CustomFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CustomFloatingActionButton);
        // Attribute index 0 of the styleable; when absent the default 0 adds no margin.
        extraBottomMargin = a.getDimensionPixelSize(0, 0);
        a.recycle();

        applyTheme();
    }

    /**
     * Light tints get a black icon filter and dark tints a white one; the tint is returned to the
     * caller unchanged.
     */
    public int setTint(int tint) {
        setBackgroundTintList(ColorStateList.valueOf(tint));
        setColorFilter(ColorFilterCache.getColorFilter(!ColorUtils.isDark(tint) ? Color.BLACK : Color.WHITE));
        return tint;
    }

    public void applyTheme() {
        // Background colour
        setTint(ThemeColors.getAccentColor());

        // Foreground colour
        setImageTintList(ColorStateList.valueOf(ColorUtils.isDark(ThemeColors.getAccentColor()) ? Color.WHITE : Color.BLACK));
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        ((ViewGroup.MarginLayoutParams) params).bottomMargin += extraBottomMargin;
        super.setLayoutParams(params);
    }
}
