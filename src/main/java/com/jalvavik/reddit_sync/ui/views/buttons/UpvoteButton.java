/*
 * Draws the upvote arrow. applyStyle sets the drawable and centring, and setUpvoted chooses the
 * tint; setUpvoted can be called again at any time to change only the colour.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

/**
 * Up arrow: orange when upvoted, the default colour otherwise.
 */
public class UpvoteButton extends AbstractRedditButton {
    public UpvoteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.outline_arrow_upward_24);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Every instance starts in the not-upvoted colour.
        setUpvoted(false);
    }

    /**
     * Each call replaces the colour filter, so false restores the default tint after a true. The
     * drawable is left alone.
     */
    public void setUpvoted(boolean upvoted) {
        if (upvoted) {
            setColorFilter(ColorFilterCache.getColorFilter(0xffff8b60));
        } else {
            setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
        }
    }
}
