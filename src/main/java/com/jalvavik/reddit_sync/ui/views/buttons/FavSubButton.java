/*
 * Tinted image view showing a star that switches between outline and filled forms. Both forms are
 * centered without upscaling and tinted with the same cached color filter.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class FavSubButton extends TintedImageView {
    public FavSubButton(Context context) {
        super(context);
    }

    public FavSubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        // The base style runs first; the outline star set here is the starting state.
        super.applyStyle();

        setImageResource(R.drawable.ic_star_border_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }

    /**
     * Restores exactly the look set by applyStyle, so both paths give the same unfavorited
     * appearance.
     */
    public void showUnfavorited() {
        setImageResource(R.drawable.ic_star_border_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }

    /**
     * Only the icon differs from the unfavorited state; the scaling and tint stay the same.
     */
    public void showFavorited() {
        setImageResource(R.drawable.ic_star_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
