/*
 * Image button showing an expand arrow that setExpanded flips between "more" and "less", tinted
 * with the base class's default color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class ExpandButton extends AbstractRedditButton {
    public ExpandButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.ic_expand_more_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }

    /**
     * Only the drawable changes. The color filter stays on the ImageView, so the new icon keeps
     * the current tint.
     */
    public void setExpanded(boolean expanded) {
        if (expanded) {
            setImageResource(R.drawable.ic_expand_less_white_24dp);
        } else {
            setImageResource(R.drawable.ic_expand_more_white_24dp);
        }
    }
}
