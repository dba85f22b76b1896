/*
 * Sets up the pill's look once, when inflated, from the current accent colour: a rounded filled
 * background, side padding, centred text and a text colour chosen to read on the accent.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import app.debug.ColorUtils;
import app.ui.MonetColors;

/**
 * Small accent-coloured pill on a collapsed comment that shows how many comments it hides
 * ("+12").
 */
public class HideIndicator extends TextView {
    public HideIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        int accent = MonetColors.getAccentColorCurrent();
        GradientDrawable background = new GradientDrawable();
        background.setColor(accent);
        // A 100 dp radius is far more than half the pill's height, so both ends come out fully
        // round.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);

        // At density 2 this gives 12 px on each side; with no top or bottom padding, the height
        // follows the text.
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        setGravity(Gravity.CENTER);
        setTextColor(ColorUtils.isDark(accent) ? Color.WHITE : Color.BLACK);
    }
}
