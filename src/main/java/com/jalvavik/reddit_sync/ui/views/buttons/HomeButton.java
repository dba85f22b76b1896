/*
 * Bottom-navigation home button: after the base style it sets the home outline icon, scales it to
 * fit, and tints it.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class HomeButton extends AbstractRedditButton {

    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        // The base style is applied first, so the icon, scale type and tint set here come last.
        super.applyStyle();

        setImageResource(R.drawable.bottom_nav_outline_home_24);
        // CENTER_INSIDE shrinks the icon to fit the bounds without cropping and never enlarges it.
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }
}
