/*
 * Tinted image button that shows the book drawable, centred and scaled down to fit, and filtered
 * with the colour from getTintColor().
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class WikiButton extends TintedImageView {
    public WikiButton(Context context) {
        super(context);
    }

    public WikiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup() {
        // Because the base setup runs first, the three settings that follow replace any the base
        // class made.
        super.setup();
        setImageResource(R.drawable.ic_book_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
