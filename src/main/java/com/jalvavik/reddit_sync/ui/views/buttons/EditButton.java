/*
 * Tinted image view showing the edit icon, centered without upscaling and colored by a cached
 * filter built from the inherited tint color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class EditButton extends TintedImageView {
    public EditButton(Context context) {
        super(context);
    }

    public EditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        // Base styling runs first so that the icon and filter set below take precedence over it.
        super.applyStyle();

        setImageResource(R.drawable.ic_mode_edit_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
