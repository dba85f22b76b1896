/*
 * Transparent container that starts GONE and, once its XML inflation finishes, inflates the
 * selftext-more layout into itself and gives the more button a faint rounded pill background built
 * from the theme contrast color.
 */
package com.jalvavik.reddit_sync.ui.views;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.cards.CardButton;

import app.helpers.DisplayUtils;

public class SelftextMoreView extends FrameLayout {
    public SelftextMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a CardButton with id more, or cardButton is null below.
        inflate(getContext(), R.layout.view_selftext_more, this);
        CardButton cardButton = findViewById(R.id.more);
        GradientDrawable gd = new GradientDrawable();
        // Alpha 0x14 (20 of 255, about 8%) for the fill and 0x1F (31, about 12%) for the stroke
        // keep the pill faint; 20 dp corners make it a pill.
        gd.setColor(ColorUtils.setAlphaComponent(ThemeColors.getContrastColor(), 0x14));

        gd.setStroke(DisplayUtils.dpToPx(1), ColorUtils.setAlphaComponent(ThemeColors.getContrastColor(), 0x1F));
        gd.setCornerRadius(DisplayUtils.dpToPxFloat(20));
        cardButton.setBackground(gd);
    }
}
