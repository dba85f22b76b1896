/*
 * Keeps a paint tinted with the theme's secondary colour, set at construction and again on every
 * theme change.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.debug.ColorUtils;

public class CustomAppBarLayout extends AppBarLayout implements ThemeChangeListener {

    Paint paint;

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Init paint
        paint = new Paint();

        // Apply the theme colour
        applyTheme();
    }

    void applyTheme() {
        if (paint != null) {
            // Alpha 63 of 255 leaves the secondary colour about a quarter opaque.
            paint.setColor(ColorUtils.withAlpha(ThemeColors.getSecondaryColor(), 63));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }
}
