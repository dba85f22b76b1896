/*
 * Shows the view-mode icon. Like the other icon buttons, applyStyle sets the drawable, fits it
 * without upscaling and tints it with the default colour from the filter cache.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

/**
 * View mode (layout) icon, centred and tinted with the default colour.
 */
public class ViewModeButton extends AbstractRedditButton {
    public ViewModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        // The base styling must come first so that the icon settings here are applied after it.
        super.applyStyle();

        setImageResource(R.drawable.outline_view_agenda_24);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }
}
