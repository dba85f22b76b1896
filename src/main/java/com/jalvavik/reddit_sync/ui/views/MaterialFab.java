/*
 * Floating action button whose background is tinted with the theme's accent colour and which
 * paints a fixed drawable, 30dp square, centred over its normal drawing. A theme change reloads
 * the drawable and reapplies the tint, and onDraw places the icon from the view's current size on
 * every frame.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.DisplayUtils;

public class MaterialFab extends FloatingActionButton implements ThemeChangeListener {

    Drawable icon;

    public MaterialFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshIconAndTint();
    }

    /**
     * Loads a fresh drawable and accent tint on each call, so later accent changes take effect
     * once this is called again.
     */
    public void refreshIconAndTint() {
        icon = getResources().getDrawable(R.drawable.sync);
        setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getAccentColor()));
    }

    @Override
    public void onThemeChanged() {
        refreshIconAndTint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The button is drawn first, so the icon lands on top of it.
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // 15dp each side of the centre gives a 30dp box. For example, at density 1 with width 56:
        // left = 28 - 15 = 13 and right = 28 + 15 = 43. Integer division floors odd sizes.
        final int left = (width / 2 - DisplayUtils.dpToPxInt(15));
        final int right = (width / 2 + DisplayUtils.dpToPxInt(15));
        final int top = (height / 2 - DisplayUtils.dpToPxInt(15));
        final int bottom = (height / 2 + DisplayUtils.dpToPxInt(15));

        icon.setBounds(left, top, right, bottom);
        icon.draw(canvas);
    }
}
