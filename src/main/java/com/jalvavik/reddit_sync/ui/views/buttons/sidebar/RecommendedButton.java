/*
 * A sidebar AbstractRedditButton that pads itself and shows the thumbs-up drawable, centred within
 * the padding and never enlarged, with a fixed white tint through a cached colour filter.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.AbstractRedditButton;

import app.helpers.DisplayUtils;

public class RecommendedButton extends AbstractRedditButton {

    public RecommendedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        super.setupIcon();

        // Padding of 14dp on every side shrinks the box CENTER_INSIDE fits the icon into; a
        // 48dp-wide button, for example, leaves 48 - 2×14 = 20dp.
        int spacing = DisplayUtils.dpToPx(14);
        setPadding(spacing, spacing, spacing, spacing);

        setImageResource(R.drawable.ic_thumb_up_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
    }
}
