package com.jalvavik.reddit_sync.ui.views.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.ButtonBackgrounds;
import app.ui.color.ColorFilterCache;

/**
 * Borderless icon button in a card's button row. The icon comes from android:src in the layout
 * and is tinted with the theme's icon colour.
 */
public class CardButton extends AppCompatImageButton {
    public CardButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        ButtonBackgrounds.setEmptyButtonBackground(this);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(ThemeColors.getIconColor(context, false)));
    }
}
