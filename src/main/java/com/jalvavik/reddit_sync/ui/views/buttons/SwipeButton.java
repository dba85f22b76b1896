/*
 * Tinted image view showing the carousel icon, centered without upscaling and colored by a cached
 * filter built from the inherited tint color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class SwipeButton extends TintedImageView {
    public SwipeButton(Context context) {
        super(context);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        // The base style runs first, then this button's icon, scaling and tint filter take effect.
        super.applyStyle();

        setImageResource(R.drawable.ic_view_carousel_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
