/*
 * Inflated text view given typeface code 9 from TypefaceManager and the theme's non-expanded text
 * colour, both fixed at construction.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.helpers.TypefaceManager;

public class RobotoTextView extends AppCompatTextView {

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Apply Roboto font
        setTypeface(TypefaceManager.getTypeface(9));
        setTextColor(ThemeColors.getTextColor(context, false));
    }
}
