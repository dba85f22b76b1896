package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

/**
 * Settings (cog) icon, centred and tinted with the default colour.
 */
public class SettingsButton extends AbstractRedditButton {
    public SettingsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.outline_settings_24);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }

    /**
     * Tints the icon with a colour of the caller's choosing instead of the default.
     */
    public void setIconColor(int color) {
        setColorFilter(ColorFilterCache.getColorFilter(color));
    }
}
