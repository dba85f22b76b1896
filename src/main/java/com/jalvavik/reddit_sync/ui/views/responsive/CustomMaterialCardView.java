/*
 * Card that, when inflated, takes the current theme's card colour as its fill and the divider
 * colour as its outline; two setters let callers change the corner radius and fill later.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.ui.MonetColors;

/**
 * Card in the theme's card colour, with rounded corners unless set otherwise.
 */
public class CustomMaterialCardView extends MaterialCardView {
    public CustomMaterialCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setCardBackgroundColor(MonetColors.getCardColorCurrent());
        setStrokeColor(MonetColors.getDividerColorCurrent());
    }

    /**
     * The radius is in pixels and goes straight to the card, so a dp value must be scaled first.
     */
    public void setCornerRadius(int radius) {
        setRadius(radius);
    }

    /**
     * Replaces the theme fill from the constructor with a colour that can change by state.
     */
    public void setCardBackground(ColorStateList color) {
        setCardBackgroundColor(color);
    }
}
