/*
 * Text view given typeface code 11 from TypefaceManager and the theme's non-expanded text colour,
 * set the same way whether the view is created in code or inflated from XML.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.TypefaceManager;

public class ProductSansTextView extends AppCompatTextView {
    public ProductSansTextView(Context context) {
        super(context);

        // Apply Product Sans font
        setTypeface(TypefaceManager.getTypeface(11));
        // The colour is read once, so a later theme change is not reflected.
        setTextColor(ThemeColors.getTextColor(context, false));
    }

    public ProductSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Apply Product Sans font
        setTypeface(TypefaceManager.getTypeface(11));
        setTextColor(ThemeColors.getTextColor(context, false));
    }
}
