/*
 * Toolbar title text view with typeface code 11 whose colour contrasts with the theme's primary
 * colour. It uses black on a primary colour that ColorUtils judges light and white on a dark one.
 * refreshColor repeats the constructor's check after a theme change.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.debug.ColorUtils;

import df.ThemeUtils;
import app.helpers.TypefaceManager;

public class ToolbarProductSansTextView extends AppCompatTextView {

    public ToolbarProductSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Apply Product Sans font
        setTypeface(TypefaceManager.getTypeface(11));

        applyTextColor(ThemeUtils.isDarkMode(), ThemeColors.getPrimaryColor());
    }

    public void refreshColor() {
        applyTextColor(ThemeUtils.isDarkMode(), ThemeColors.getPrimaryColor());
    }

    /**
     * Callers may pass any colour and mode; refreshColor and the constructor pass the current
     * theme's values.
     */
    public void applyTextColor(boolean darkMode, int colorPrimary) {
        if (!ColorUtils.isDarkColor(colorPrimary, darkMode)) {
            setTextColor(Color.BLACK);
        } else {
            setTextColor(Color.WHITE);
        }
    }
}
