/*
 * An AbstractRedditButton whose setupIcon runs the base setup first and then shows the
 * playlist-add drawable, centred and only ever scaled down, tinted with getTintColor through a
 * cached colour filter.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;

public class AddMultiButton extends AbstractRedditButton {

    public AddMultiButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void setupIcon() {
        super.setupIcon();
        setImageResource(R.drawable.ic_playlist_add_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
