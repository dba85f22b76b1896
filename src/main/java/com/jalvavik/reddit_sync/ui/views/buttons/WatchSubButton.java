/*
 * Tinted image button with the red-eye drawable. Its colour filter starts from getTintColor() and
 * can later be switched to either of two fixed colours for a muted or an active state.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class WatchSubButton extends TintedImageView {
    public WatchSubButton(Context context) {
        super(context);
    }

    public WatchSubButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setup() {
        super.setup();
        setImageResource(R.drawable.ic_remove_red_eye_white_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }

    /**
     * Both tint setters replace the filter that setup() installed, so the last call wins. Neither
     * setter reads getTintColor(), so they override the theme tint until setup runs again.
     */
    public void setMutedTint() {
        setColorFilter(ColorFilterCache.getColorFilter(0xFF9C494C));
    }

    public void setActiveTint() {
        setColorFilter(ColorFilterCache.getColorFilter(0xFF578239));
    }
}
