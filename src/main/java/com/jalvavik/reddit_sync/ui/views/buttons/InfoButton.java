/*
 * An AbstractRedditButton whose setupIcon, after the base setup, shows the outlined info drawable,
 * centred and scaled down only if too large, tinted with getTintColor via a cached colour filter.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;

public class InfoButton extends AbstractRedditButton {

    public InfoButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        super.setupIcon();
        setImageResource(R.drawable.ic_info_outline_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
