/*
 * A sidebar AbstractRedditButton that shows the group-work drawable, centred and only scaled down
 * when too large, with a fixed white tint that does not depend on the theme.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.AbstractRedditButton;

public class MultiButton extends AbstractRedditButton {

    public MultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        // Runs before the settings below so that they override anything the base applied.
        super.setupIcon();

        setImageResource(R.drawable.ic_group_work_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
    }
}
