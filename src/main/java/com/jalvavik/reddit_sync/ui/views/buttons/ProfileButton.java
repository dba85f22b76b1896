/*
 * Image button showing an outline account-circle icon, centred without upscaling and tinted with
 * the base class's default color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class ProfileButton extends AbstractRedditButton {

    public ProfileButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Runs from the base constructor after the background; calling it again reapplies the icon
     * with the current night-mode tint.
     */
    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.outline_account_circle_24);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }
}
