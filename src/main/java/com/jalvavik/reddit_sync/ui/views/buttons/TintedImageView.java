package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

/**
 * Image view for icon buttons tinted with the theme's icon colour. Subclasses set their icon in
 * setup or applyStyle, both of which run from the constructor.
 */
public class TintedImageView extends AppCompatImageView {
    public TintedImageView(Context context) {
        super(context);
        setup();
    }

    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    /**
     * Runs once from the constructor; applies the style.
     */
    protected void setup() {
        applyStyle();
    }

    /**
     * Hook for subclasses to set their icon and tint.
     */
    protected void applyStyle() {
    }

    /**
     * The icon tint for the current theme.
     */
    protected int getTintColor() {
        return ThemeColors.getIconColor(getContext(), false);
    }
}
