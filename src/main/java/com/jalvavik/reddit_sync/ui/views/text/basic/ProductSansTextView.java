/*
 * Deprecated text view that both constructors set to TypefaceManager font 11 and color with the
 * ThemeColors text color, passing false; refresh reapplies that color.
 */
package com.jalvavik.reddit_sync.ui.views.text.basic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.TypefaceManager;

import app.video.Refreshable;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

@Deprecated
public class ProductSansTextView extends AppCompatTextView implements Refreshable {
    public ProductSansTextView(Context context) {
        super(context);
        setTypeface(TypefaceManager.getTypeface(11));
        applyTextColor();
    }

    public ProductSansTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTypeface(TypefaceManager.getTypeface(11));
        applyTextColor();
    }

    @Override
    public void refresh() {
        applyTextColor();
    }

    /**
     * Public, so callers can recolor the view directly; it always passes false, so the color never
     * depends on the background the way BaseTextView's type 1 does.
     */
    public void applyTextColor() {
        setTextColor(ThemeColors.getThemeTextColor(getContext(), false));
    }
}
