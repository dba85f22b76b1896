/*
 * A MaterialButton that switches between two color schemes according to its selected state. It
 * restyles whenever setSelected or refresh runs. The methods without arguments read night mode
 * from NightHelper, while the ForTheme variants take it as a parameter.
 */
package com.jalvavik.reddit_sync.ui.views.monet.buttons;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.helpers.DisplayUtils;
import app.helpers.NightHelper;
import app.helpers.ViewPadding;

import app.video.Refreshable;

import app.ui.MonetColors;

public class MonetContentBackgroundButton extends MaterialButton implements Refreshable {

    public MonetContentBackgroundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public void applyUnselectedStyle() {
        applyUnselectedStyleForTheme(NightHelper.isNightModeOn());
    }

    public void applyUnselectedStyleForTheme(boolean isNightModeOn) {
        // When MonetColors reports that overlays are in use, the unselected background is the
        // overlay color; otherwise it is the panel color.
        setBackgroundColor(MonetColors.useOverlayBackground()
                ? MonetColors.getOverlayColor(isNightModeOn)
                : MonetColors.getPanelColor(isNightModeOn));
        setTextColor(MonetColors.getPrimaryTextColor(isNightModeOn));
    }

    public void applySelectedStyle() {
        applySelectedStyleForTheme(NightHelper.isNightModeOn());
    }

    public void applySelectedStyleForTheme(boolean isNightModeOn) {
        setBackgroundColor(MonetColors.getIconColor(isNightModeOn));
        setTextColor(MonetColors.getPrimaryToneFor(isNightModeOn));
    }

    public void applyStyle() {
        // Vertical padding of 14 and a 12 dp corner radius are reapplied on every call, and then
        // the colors follow the current selection.
        ViewPadding.setVerticalPadding(this, 14, 14);
        setCornerRadius(DisplayUtils.dpToPx(12));
        if (isSelected()) {
            applySelectedStyle();
        } else {
            applyUnselectedStyle();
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
            applySelectedStyle();
        } else {
            applyUnselectedStyle();
        }
    }
}
