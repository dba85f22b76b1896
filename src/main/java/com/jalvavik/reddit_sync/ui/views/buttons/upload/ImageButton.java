/*
 * Image-picker icon button. It shares its simple name with android.widget.ImageButton, so code
 * that imports both must qualify one. The constructor clears the background, sets the drawable,
 * fits it and tints it white.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.upload;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jalvavik.reddit_sync.pro.R;

import app.helpers.ButtonBackgrounds;
import app.ui.color.ColorFilterCache;

/**
 * Pick-an-image icon on the upload dialog, always white.
 */
public class ImageButton extends AppCompatImageButton {
    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        ButtonBackgrounds.setEmptyButtonBackground(this);
        setImageResource(R.drawable.outline_add_photo_alternate_24);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The fixed white filter comes from the same cache the themed buttons use.
        setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
    }
}
