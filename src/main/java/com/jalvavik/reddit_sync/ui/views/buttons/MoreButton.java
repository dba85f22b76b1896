/*
 * Image button showing a vertical "more" icon, tinted with the default color and retinted by
 * setActive.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class MoreButton extends AbstractRedditButton {
    /**
     * While non-null, setActive always tints the icon white.
     */
    GradientDrawable background;

    public MoreButton(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.ic_more_vert_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }

    /**
     * Without a background, active is passed to colorFor as its mode flag. For filter key 1
     * outside the gallery, active gives 0xff777777 and inactive gives 0xff9a9a9a, unless the color
     * is locked.
     */
    public void setActive(boolean active) {
        if (background != null) {
            setColorFilter(ColorFilterCache.getColorFilter(Color.WHITE));
        } else {
            setColorFilter(ColorFilterCache.getColorFilter(colorFor(active)));
        }
    }
}
