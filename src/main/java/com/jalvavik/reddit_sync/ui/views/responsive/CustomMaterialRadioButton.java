/*
 * Radio button that, when inflated, takes the current theme's primary text colour for its label
 * and tints its circle by checked state.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.ui.MonetColors;

/**
 * Radio button whose circle takes the theme's accent colour when checked.
 */
public class CustomMaterialRadioButton extends MaterialRadioButton {
    public CustomMaterialRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(MonetColors.getPrimaryTextColorCurrent());
        // The first matching state set wins, so the checked entry comes first; the empty set
        // matches every other state and must stay last.
        setButtonTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{MonetColors.getAccentColorCurrent(), MonetColors.getSecondaryTextColorCurrent()}));
    }
}
