/*
 * Material chip that paints its own background, icon tint, text, ripple and outline from
 * MonetColors, choosing a selected or unselected palette from the view's selected state. Every
 * entry point (the constructors, refresh, enableMonetForce and setSelected) leads into one of the
 * two apply methods. forceMonet, read from layout attributes or switched on later, makes the
 * unselected palette use the current overlay and hint colors instead.
 */
package com.jalvavik.reddit_sync.ui.views.responsive.chips;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.DisplayUtils;
import app.helpers.NightHelper;

import app.fonts.StyleableAttrs;

import app.ui.MonetColors;

import app.video.Refreshable;

public class ContentChip extends Chip implements Refreshable {
    /**
     * When true, unselected chips take the overlay and hint colors with no outline; the selected
     * palette is not affected by it.
     */
    boolean forceMonet = false;

    public ContentChip(Context context) {
        super(context);
        updateStyle();
    }

    public ContentChip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ContentChip);
        // Must be read before updateStyle below, because applyColors consults it; it defaults to
        // false when the attribute is absent.
        forceMonet = styledAttributes.getBoolean(0, false);
        styledAttributes.recycle();
        updateStyle();
    }

    @Override
    public void refresh() {
        updateStyle();
    }

    public void enableMonetForce() {
        forceMonet = true;
        updateStyle();
    }

    public void applyUnselectedStyle() {
        applyColors(NightHelper.isNightModeOn());
    }

    public void applyColors(boolean night) {
        if (forceMonet) {
            int overlayColorCurrent = MonetColors.getOverlayColorCurrent();
            int hintColorCurrent = MonetColors.getHintColorCurrent();
            setChipBackgroundColor(ColorStateList.valueOf(overlayColorCurrent));
            setChipIconTint(ColorStateList.valueOf(hintColorCurrent));
            setTextColor(hintColorCurrent);
            setChipStrokeWidth(DisplayUtils.dpToPx(0));
            // The forced branch returns early, so it leaves the ripple color as it was.
            return;
        }
        int panelColor = MonetColors.getPanelColor(night);
        int primaryTextColor = MonetColors.getPrimaryTextColor(night);
        setChipBackgroundColor(ColorStateList.valueOf(panelColor));
        if (shouldTintStroke()) {
            setChipIconTint(ColorStateList.valueOf(primaryTextColor));
        }
        setRippleColor(ColorStateList.valueOf(primaryTextColor));
        setTextColor(primaryTextColor);
        // The outline depends on the monetForceAmoled setting and the live night mode, not on the
        // night argument; it is a 1dp line in the night primary text color at alpha 50 of 255.
        if (SettingsSingleton.settings().monetForceAmoled && NightHelper.isNightModeOn()) {
            setChipStrokeWidth(DisplayUtils.dpToPx(1));
            setChipStrokeColor(ColorStateList.valueOf(ColorUtils.setAlphaComponent(MonetColors.getPrimaryTextColor(true), 50)));
        } else {
            setChipStrokeWidth(DisplayUtils.dpToPx(0));
        }
    }

    public void applySelectedStyle() {
        applySelectedColors(NightHelper.isNightModeOn());
    }

    public void applySelectedColors(boolean night) {
        int iconColor = MonetColors.getIconColor(night);
        int primaryToneFor = MonetColors.getPrimaryToneFor(night);
        setChipBackgroundColor(ColorStateList.valueOf(iconColor));
        if (shouldTintStroke()) {
            setChipIconTint(ColorStateList.valueOf(primaryToneFor));
        }
        setRippleColor(ColorStateList.valueOf(primaryToneFor));
        setTextColor(primaryToneFor);
        setChipStrokeWidth(DisplayUtils.dpToPx(0));
    }

    protected boolean shouldTintStroke() {
        return true;
    }

    public void updateStyle() {
        // Checkable is switched off on every restyle, and the look follows the selected state
        // rather than a checked state.
        setCheckable(false);
        if (isSelected()) {
            applySelectedStyle();
        } else {
            applyUnselectedStyle();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call goes first so that isSelected reports the new value before the palette is
        // chosen.
        super.setSelected(selected);
        if (isSelected()) {
            applySelectedStyle();
        } else {
            applyUnselectedStyle();
        }
    }
}
