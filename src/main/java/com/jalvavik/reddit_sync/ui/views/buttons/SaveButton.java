/*
 * A bookmark button that setSaved switches between a filled icon in the fixed saved colour and an
 * outlined icon in the button's default colour. applyStyle puts it back in the unsaved state after
 * the base styling.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

/**
 * Bookmark button: filled and gold when saved, outlined in the default colour otherwise.
 */
public class SaveButton extends AbstractRedditButton {
    public SaveButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Every styling pass resets the icon to unsaved, so any saved state has to be set again
        // afterwards.
        setSaved(false);
    }

    public void setSaved(boolean saved) {
        if (saved) {
            setImageResource(R.drawable.outline_bookmark_24);
            setColorFilter(ColorFilterCache.getColorFilter(0xFFEBCA3F));
        } else {
            setImageResource(R.drawable.outline_bookmark_border_24);
            setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
        }
    }

    /**
     * Shows the button, or removes it from the layout.
     */
    public void setShown(boolean shown) {
        // Uses GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
