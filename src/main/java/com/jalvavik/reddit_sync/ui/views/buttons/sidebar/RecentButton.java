/*
 * A sidebar AbstractRedditButton that shows the history drawable, centred and never enlarged, with
 * a fixed white tint independent of the theme.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.AbstractRedditButton;

public class RecentButton extends AbstractRedditButton {

    public RecentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        // Called first so that the image, scale type and white filter below are the ones left in
        // place.
        super.setupIcon();

        setImageResource(R.drawable.ic_history_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
    }
}
