/*
 * Deprecated text view that uses TypefaceManager font 11 and the current link color from
 * MonetColors, and reapplies only the color when refreshed.
 */
package com.jalvavik.reddit_sync.ui.views.text.basic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.TypefaceManager;

import app.video.Refreshable;

import app.ui.MonetColors;

@Deprecated
public class LinkProductSansTextView extends AppCompatTextView implements Refreshable {
    public LinkProductSansTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The typeface is set only here, so refresh never changes it.
        setTypeface(TypefaceManager.getTypeface(11));
        applyTextColor();
    }

    private void applyTextColor() {
        setTextColor(MonetColors.getLinkColorCurrent());
    }

    @Override
    public void refresh() {
        applyTextColor();
    }
}
