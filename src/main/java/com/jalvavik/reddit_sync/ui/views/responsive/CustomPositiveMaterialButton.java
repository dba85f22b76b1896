package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.debug.ColorUtils;
import app.ui.MonetColors;

/**
 * The confirming button of a dialog: filled with the accent colour, with text that reads on it.
 */
public class CustomPositiveMaterialButton extends MaterialButton {
    public CustomPositiveMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        int accent = MonetColors.getAccentColorCurrent();
        setBackgroundTintList(ColorStateList.valueOf(accent));
        setTextColor(ColorUtils.isDark(accent) ? Color.WHITE : Color.BLACK);
    }
}
