/*
 * Image button showing the content-copy icon, centred without upscaling and tinted with the base
 * class's default color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class CopyButton extends AbstractRedditButton {

    public CopyButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Runs from the base constructor after the background; calling it again reapplies the icon
     * with the current night-mode tint.
     */
    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.ic_content_copy_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }
}
