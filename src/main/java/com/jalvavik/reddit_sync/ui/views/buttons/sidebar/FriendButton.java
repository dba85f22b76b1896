/*
 * A sidebar AbstractRedditButton that shows the account-circle drawable, centred and never
 * upscaled, with a fixed white tint that does not follow the theme.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.AbstractRedditButton;

public class FriendButton extends AbstractRedditButton {

    public FriendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        // Called first so that the image, scale type and filter set below are the final ones.
        super.setupIcon();

        setImageResource(R.drawable.ic_account_circle_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
    }
}
