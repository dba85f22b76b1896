/*
 * Tinted image view showing the save icon. It can switch between the inherited tint and a fixed
 * highlight color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class SaveDiskButton extends TintedImageView {
    public SaveDiskButton(Context context) {
        super(context);
    }

    public SaveDiskButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True uses the fixed highlight color, and false returns to the inherited tint. Both filters
     * come from the shared cache.
     */
    public void setHighlighted(boolean mHighlighted) {
        if (mHighlighted) {
            setColorFilter(ColorFilterCache.getColorFilter(0xFFEBCA3F));
        } else {
            setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
        }
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.ic_save_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Beginning unhighlighted gives the normal tinted look until a caller highlights the
        // button.
        setHighlighted(false);
    }
}
