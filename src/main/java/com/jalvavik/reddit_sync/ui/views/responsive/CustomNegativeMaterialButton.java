/*
 * Outlined dialog button built when inflated: it has no fill, a thin divider-coloured outline and
 * text in the current accent colour.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.ui.MonetColors;

/**
 * The dismissing button of a dialog: outlined, with accent-coloured text.
 */
public class CustomNegativeMaterialButton extends MaterialButton {
    public CustomNegativeMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        int accent = MonetColors.getAccentColorCurrent();
        // A transparent tint hides the fill, leaving only the outline.
        setBackgroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
        setStrokeColor(ColorStateList.valueOf(MonetColors.getDividerColorCurrent()));
        // About one dp in whole pixels; at density 2.75 this rounds to 3 px.
        setStrokeWidth(Math.round(getResources().getDisplayMetrics().density));
        setTextColor(accent);
    }
}
