/*
 * Tinted image view with no icon of its own. The caller supplies the drawable through
 * setIconResource, which also sets the scaling and the inherited tint.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

public class MessagingIndicatorIcon extends TintedImageView {
    public MessagingIndicatorIcon(Context context) {
        super(context);
    }

    public MessagingIndicatorIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int id) {
        setImageResource(id);
        // FIT_START scales the image to fit while keeping its aspect ratio and pins it to the
        // top-left corner.
        setScaleType(ImageView.ScaleType.FIT_START);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
