/*
 * Rounded chip with an optional icon and a one-line label, styled for light or dark mode and
 * switchable between an outlined default look and an accent-filled selected look. The constructor
 * reads the label and icon from XML attributes and hides the label for icon-only chips.
 * setSelected and onThemeChanged pick the look from the selected flag and the app's current mode,
 * while setDarkMode and selectForMode apply the look of a given mode instead.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import app.debug.ColorUtils;

import org.apache.commons.lang3.StringUtils;

import df.ThemeUtils;
import app.helpers.DisplayUtils;
import app.helpers.TypefaceManager;

public class SyncChip extends LinearLayout implements ThemeChangeListener {

    @BindView
    AppCompatTextView mTextView;
    @BindView
    AppCompatImageView mImageView;

    int textColor;

    public SyncChip(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_sync_chip, this);
        ButterKnife.bind(this);

        // Set clickable
        setForeground(getResources().getDrawable(R.drawable.button_light));
        setClickable(true);

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, MarkdownFormatter.getTextSize(SettingsSingleton.v().fontSize));
        mTextView.setTypeface(TypefaceManager.getTypeface(11));
        mTextView.setLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);

        // Show the label by default
        showLabel();

        // Set default state
        applyDefaultState();

        // Index 1 is read as the label and index 0 as the icon resource, in the order of
        // StyleableIds.SYNC_CHIP; a missing icon yields 0, which hides the image.
        TypedArray types = context.obtainStyledAttributes(attrs, StyleableIds.SYNC_CHIP);

        String label = types.getString(1);
        mTextView.setText(label);

        final int iconResource = types.getResourceId(0, 0);
        setIconResource(iconResource);

        // Hide the text if an image has been provided
        if (iconResource != 0 && StringUtils.isEmpty(label)) {
            hideLabel();
        }

        // The TypedArray is recycled once both values are read.
        types.recycle();
    }

    public void showLabel() {
        // With a label the padding is 8 dp before and 16 dp after; hideLabel switches to 12 dp on
        // both sides so an icon-only chip is balanced.
        setPadding(DisplayUtils.dpToPx(8), 0, DisplayUtils.dpToPx(16), 0);
        mTextView.setVisibility(VISIBLE);
    }

    public void setIconResource(int res) {
        if (res == 0) {
            mImageView.setVisibility(GONE);
        } else {
            mImageView.setVisibility(VISIBLE);
            mImageView.setImageResource(res);
        }
    }

    public void setIconTint(int color) {
        mImageView.setColorFilter(color);
    }

    public void applyDefaultState() {
        applyStyle(ThemeUtils.isDarkMode());
    }

    @Override
    public void onThemeChanged() {
        if (isSelected()) {
            applySelectedState();
        } else {
            applyDefaultState();
        }
    }

    public void applyStyle(boolean isDarkMode) {
        // The resolved color is kept in textColor; the selected style does not update this field.
        textColor = ThemeColors.getTextColor(getContext(), false, isDarkMode);

        mTextView.setTextColor(textColor);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ThemeColors.getChipBackgroundColor(isDarkMode));
        // The default look uses 16 dp corners; the selected look uses 20 dp with clipping.
        gd.setCornerRadius(DisplayUtils.dpToPx(16));
        setBackground(gd);

        // A separate foreground drawable draws the 1 dp stroke over the content with the same 16
        // dp corners.
        gd = new GradientDrawable();
        gd.setCornerRadius(DisplayUtils.dpToPx(16));
        gd.setStroke(DisplayUtils.dpToPx(1), ThemeColors.getChipStrokeColor(isDarkMode));
        setForeground(gd);

        applyIconTint(isDarkMode);
    }

    public void refreshIconTint() {
        applyIconTint(ThemeUtils.isDarkMode());
    }

    public void applyIconTint(boolean isDarkMode) {
        if (isDarkMode) {
            setIconTint(Color.WHITE);
        } else {
            setIconTint(Color.BLACK);
        }
    }

    public void applySelectedState() {
        applySelectedStyle(ThemeUtils.isDarkMode());
    }

    public void applySelectedStyle(boolean isDarkMode) {
        // Text and icon go white when the accent needs light text in this mode and black
        // otherwise, so both stay readable on the accent fill.
        mTextView.setTextColor(ColorUtils.needsLightText(ThemeColors.getAccentColor(isDarkMode), isDarkMode) ? Color.WHITE : Color.BLACK);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(ThemeColors.getAccentColor(isDarkMode));
        gd.setCornerRadius(DisplayUtils.dpToPx(20));
        setBackground(gd);
        // No foreground means no outline stroke in the selected look.
        setForeground(null);
        setClipToOutline(true);

        setIconTint(ColorUtils.needsLightText(ThemeColors.getAccentColor(isDarkMode), isDarkMode) ? Color.WHITE : Color.BLACK);
    }

    /**
     * Shows the chip unselected as it looks in the given mode, whatever the app's own mode.
     */
    public void setDarkMode(boolean darkMode) {
        // Calling super skips this class's setSelected, which would restyle for the app's current
        // mode and replace the requested look.
        super.setSelected(false);
        applyStyle(darkMode);
    }

    /**
     * Selects the chip with the look of the given mode.
     */
    public void selectForMode(boolean darkMode) {
        super.setSelected(true);
        applySelectedStyle(darkMode);
    }

    public void hideLabel() {
        setPadding(DisplayUtils.dpToPx(12), 0, DisplayUtils.dpToPx(12), 0);
        mTextView.setVisibility(GONE);
    }

    public void setLabel(String label) {
        mTextView.setText(label);
    }

    @Override
    public void setSelected(boolean selected) {
        // Each change of the flag restyles the chip using the app's current mode.
        super.setSelected(selected);
        if (selected) {
            applySelectedState();
        } else {
            applyDefaultState();
        }
    }
}
