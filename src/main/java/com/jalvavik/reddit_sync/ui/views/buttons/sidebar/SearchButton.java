/*
 * An AbstractRedditButton that, after the base icon setup, shows the search drawable, centred and
 * only scaled down when too large, tinted with getTintColor through a cached colour filter, so it
 * follows whatever tint that returns.
 */
package com.jalvavik.reddit_sync.ui.views.buttons.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.AbstractRedditButton;

public class SearchButton extends AbstractRedditButton {

    public SearchButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setupIcon() {
        super.setupIcon();
        setImageResource(R.drawable.ic_search_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
