/*
 * Tinted image button that shows the colour-lens drawable, centred and scaled down to fit, and
 * filtered with the colour returned by getTintColor().
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class ThemeButton extends TintedImageView {
    public ThemeButton(Context context) {
        super(context);
    }

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup() {
        // The base setup runs first, so the icon, scale type and filter set below replace any the
        // base class set.
        super.setup();
        setImageResource(R.drawable.ic_color_lens_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
