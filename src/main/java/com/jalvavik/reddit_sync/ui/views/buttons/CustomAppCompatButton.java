/*
 * Image view tinted black by day and white at night; calling applyTheme again retints it after a
 * mode change.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.helpers.NightHelper;
import app.ui.color.ColorFilterCache;

public class CustomAppCompatButton extends AppCompatImageView {

    public CustomAppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyTheme(NightHelper.isNightModeOn());
    }

    /**
     * Takes the night flag as an argument instead of reading NightHelper, so the caller decides
     * which mode to show.
     */
    public void applyTheme(boolean night) {
        setColorFilter(ColorFilterCache.getColorFilter(night ? Color.WHITE : Color.BLACK));
    }
}
