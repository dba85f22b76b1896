/*
 * Deprecated text view using TypefaceManager font 9 and the current secondary text color from
 * MonetColors, matching BaseTextView's color type 2; refresh reapplies only the color, never the
 * typeface.
 */
package com.jalvavik.reddit_sync.ui.views.text.basic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.TypefaceManager;

import app.video.Refreshable;

import app.ui.MonetColors;

@Deprecated
public class SecondaryRobotoTextView extends AppCompatTextView implements Refreshable {
    public SecondaryRobotoTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTypeface(TypefaceManager.getTypeface(9));
        applySecondaryTextColor();
    }

    private void applySecondaryTextColor() {
        setTextColor(MonetColors.getSecondaryTextColorCurrent());
    }

    @Override
    public void refresh() {
        applySecondaryTextColor();
    }
}
