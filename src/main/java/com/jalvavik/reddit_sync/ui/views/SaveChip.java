/*
 * A rounded chip that switches between Save and Saved. The constructor builds its background and
 * spacing from the display density, then starts it unsaved. setSaved switches the text, the icon
 * and one colour shared by both.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.MonetColors;

/**
 * Pill-shaped "Save" chip with a bookmark icon; it reads "Saved", in gold, once the item is saved.
 */
public class SaveChip extends AppCompatTextView {
    public SaveChip(Context context, AttributeSet attrs) {
        super(context, attrs);

        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(MonetColors.getOverlayColorCurrent());
        // A radius of 100 dp is more than half of any normal chip height, so the ends come out
        // fully round.
        background.setCornerRadius(100 * density);
        setBackground(background);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablePadding(Math.round(4 * density));
        // Horizontal padding only, 10 dp per side (for example 30 px at density 3); the height
        // comes from the layout.
        int padding = Math.round(10 * density);
        setPadding(padding, 0, padding, 0);

        setSaved(false);
    }

    public void setSaved(boolean saved) {
        int color = saved ? 0xFFEBCA3F : MonetColors.getHintColorCurrent();
        setText(saved ? "Saved" : "Save");
        setTextColor(color);
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                saved ? R.drawable.outline_bookmark_24 : R.drawable.outline_bookmark_border_24, 0, 0, 0);
        // Tints the icon with the same colour as the text, so both change together.
        setCompoundDrawableTintList(ColorStateList.valueOf(color));
    }

    /**
     * Shows the chip, or removes it from the layout.
     */
    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }
}
