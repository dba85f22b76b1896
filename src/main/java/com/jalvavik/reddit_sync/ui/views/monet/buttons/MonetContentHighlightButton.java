/*
 * A MaterialButton whose colors follow its selected state: the overlay color with hint text when
 * unselected, the icon color with primary-tone text when selected. The initial selection comes
 * from an XML attribute. refreshHighlightForTheme lets a caller force the theme instead of reading
 * it from NightHelper.
 */
package com.jalvavik.reddit_sync.ui.views.monet.buttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.helpers.DisplayUtils;
import app.helpers.NightHelper;
import app.helpers.ViewPadding;

import app.video.Refreshable;

import app.fonts.StyleableAttrs;

import app.ui.MonetColors;

public class MonetContentHighlightButton extends MaterialButton implements Refreshable {

    public MonetContentHighlightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.monetHighlightButtonAttrs);
        // Index 0 is the first entry of StyleableAttrs.monetHighlightButtonAttrs; when it is
        // absent the button starts unselected. setSelected already colors the button. After
        // recycle the TypedArray must not be read.
        boolean isSelected = attributes.getBoolean(0, false);
        setSelected(isSelected);
        attributes.recycle();
        applyStyle();
    }

    public void applyUnselectedHighlight() {
        applyUnselectedHighlightForTheme(NightHelper.isNightModeOn());
    }

    public void applyUnselectedHighlightForTheme(boolean isNightModeOn) {
        setBackgroundColor(MonetColors.getOverlayColor(isNightModeOn));
        setTextColor(MonetColors.getHintColor(isNightModeOn));
    }

    public void applySelectedHighlight() {
        applySelectedHighlightForTheme(NightHelper.isNightModeOn());
    }

    public void applySelectedHighlightForTheme(boolean isNightModeOn) {
        setBackgroundColor(MonetColors.getIconColor(isNightModeOn));
        setTextColor(MonetColors.getPrimaryToneFor(isNightModeOn));
    }

    public void applyStyle() {
        // Vertical padding here is 12, where the background button uses 14.
        ViewPadding.setVerticalPadding(this, 12, 12);
        setCornerRadius(DisplayUtils.dpToPx(12));
        if (isSelected()) {
            applySelectedHighlight();
        } else {
            applyUnselectedHighlight();
        }
    }

    public void refreshHighlightForTheme(boolean isNightModeOn) {
        // Padding is left untouched; only the corner radius and the colors for the given theme
        // flag are reset.
        setCornerRadius(DisplayUtils.dpToPx(12));
        if (isSelected()) {
            applySelectedHighlightForTheme(isNightModeOn);
        } else {
            applyUnselectedHighlightForTheme(isNightModeOn);
        }
    }

    @Override
    public void refresh() {
        applyStyle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (isSelected()) {
            applySelectedHighlight();
        } else {
            applyUnselectedHighlight();
        }
    }
}
