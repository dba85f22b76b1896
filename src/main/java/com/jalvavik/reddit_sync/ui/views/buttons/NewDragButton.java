package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.color.ColorFilterCache;

import com.jalvavik.reddit_sync.pro.R;

import df.ThemeUtils;

public class NewDragButton extends AppCompatImageView {

    public NewDragButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyIconTint();
    }

    /**
     * Called from the constructor, so an override runs before a subclass's own field initialisers.
     * The darker grey is used on light themes and the light grey on dark ones.
     */
    protected void applyIconTint() {
        setImageResource(R.drawable.drag_button);
        setColorFilter(ColorFilterCache.getColorFilter(ThemeUtils.isDarkTheme() ? 0xffdddddd : 0xff777777));
    }
}
