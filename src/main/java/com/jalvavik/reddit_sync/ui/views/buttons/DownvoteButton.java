/*
 * Image button showing a downward arrow, tinted with the default color normally and with a fixed
 * color of its own while setDownvoted(true) is in effect.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class DownvoteButton extends AbstractRedditButton {
    public DownvoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.ic_arrow_downward_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Starts in the not-downvoted tint.
        setDownvoted(false);
    }

    /**
     * Only swaps the color filter; the icon stays the same. Passing false goes back to the current
     * default color, or to the fixed grey if lockColor was called.
     */
    public void setDownvoted(boolean downvoted) {
        if (downvoted) {
            setColorFilter(ColorFilterCache.getColorFilter(0xff9494ff));
        } else {
            setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
        }
    }
}
