/*
 * Image button showing an upward keyboard arrow, centred without upscaling and tinted with the
 * base class's default color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class ParentButton extends AbstractRedditButton {
    public ParentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs from the base constructor after the background; calling it again reapplies the icon
     * with the current night-mode tint.
     */
    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.ic_keyboard_arrow_up_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }
}
