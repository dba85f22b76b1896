/*
 * Deprecated text view using TypefaceManager font 9 and the ThemeColors text color with false
 * passed, the same value BaseTextView uses for muted or dark-background text; refresh reapplies
 * only the color.
 */
package com.jalvavik.reddit_sync.ui.views.text.basic;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.TypefaceManager;

import app.video.Refreshable;

import com.jalvavik.reddit_sync.singleton.ThemeColors;

@Deprecated
public class RobotoTextView extends AppCompatTextView implements Refreshable {
    public RobotoTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setTypeface(TypefaceManager.getTypeface(9));
        applyTextColor();
    }

    private void applyTextColor() {
        setTextColor(ThemeColors.getThemeTextColor(getContext(), false));
    }

    @Override
    public void refresh() {
        applyTextColor();
    }
}
