package com.jalvavik.reddit_sync.singleton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import app.helpers.ColorUtils;
import app.helpers.NightHelper;
import app.ui.MonetColors;

/**
 * The theme's colours by role, taken from the Monet palette (MonetColors). Methods without a mode
 * use the app's current night mode; "For" methods take whether dark text is wanted, that is a
 * light surface.
 */
public final class ThemeColors {

    private static final int STICKY_GREEN = 0xFF228822;

    private static boolean dark() {
        return NightHelper.isNightModeOn();
    }

    // Accent

    public static int getAccentColor() {
        return MonetColors.getAccentColorCurrent();
    }

    public static int getAccentColor(boolean darkMode) {
        return MonetColors.getAccentColor(darkMode);
    }

    public static int getAccentColor(Context context) {
        return getAccentColor();
    }

    public static int accentColor() {
        return getAccentColor();
    }

    public static int getCurrentAccentColor() {
        return getAccentColor();
    }

    public static int getAccentTint(Context context) {
        return getAccentColor();
    }

    /**
     * Sticky post titles are green in both modes, as in themes that do not set their own.
     */
    public static int getStickyColor() {
        return STICKY_GREEN;
    }

    public static int getStickyTextColor(boolean darkMode) {
        return STICKY_GREEN;
    }

    /**
     * The user's own flair is drawn in the accent colour.
     */
    public static int userFlairColor() {
        return getAccentColor();
    }

    // Primary

    public static int getPrimaryColor() {
        return MonetColors.getPrimaryToneCurrent();
    }

    public static int getPrimaryColor(boolean darkMode) {
        return MonetColors.getPrimaryToneFor(darkMode);
    }

    public static int primary() {
        return getPrimaryColor();
    }

    public static int primaryFor(boolean darkText) {
        return MonetColors.getPrimaryToneFor(!darkText);
    }

    /**
     * Black or white, whichever reads on the primary colour.
     */
    public static int onPrimary() {
        return Color.luminance(getPrimaryColor()) > 0.5f ? Color.BLACK : Color.WHITE;
    }

    // Surfaces

    /**
     * The content background; the same as app.helpers.ColorUtils.getBackgroundColor.
     */
    public static int getBackgroundColor() {
        return ColorUtils.getBackgroundColor();
    }

    public static int getBackgroundColor(Context context) {
        return getBackgroundColor();
    }

    public static int getBackgroundColorForMode(boolean darkMode) {
        return ColorUtils.getBackgroundColorForMode(darkMode);
    }

    public static int getCurrentBackgroundColor() {
        return getBackgroundColor();
    }

    public static int getBackground(Context context) {
        return getBackgroundColor();
    }

    public static int getCardColor() {
        return MonetColors.getCardColorCurrent();
    }

    public static int getContentColor() {
        return MonetColors.getCardColorCurrent();
    }

    public static int getContentColor(boolean darkMode) {
        return MonetColors.getCardColor(darkMode);
    }

    /**
     * The window behind the cards.
     */
    public static int getWindowColor(Context context, boolean darkMode) {
        return MonetColors.getPanelColor(darkMode);
    }

    public static int getToolbarColor() {
        return MonetColors.getToolbarColorCurrent();
    }

    public static int getNavigationColor() {
        return MonetColors.getToolbarColorCurrent();
    }

    public static int getHighlightColor() {
        return MonetColors.getHighlightColorCurrent();
    }

    /**
     * A theme's highlight colour: the one links and highlighted text are drawn in (a loaded
     * theme's highlight becomes the link colour).
     */
    public static int getHighlightColor(boolean darkMode) {
        return MonetColors.getLinkColor(darkMode);
    }

    public static int getChipBackgroundColor(boolean darkMode) {
        return MonetColors.getHighlightColor(darkMode);
    }

    // Lines

    public static int getDividerColor() {
        return MonetColors.getDividerColorCurrent();
    }

    public static int getOutlineColor() {
        return MonetColors.getDividerColorCurrent();
    }

    public static int getCardStrokeColor() {
        return MonetColors.getDividerColorCurrent();
    }

    public static int getChipStrokeColor(boolean darkMode) {
        return MonetColors.getDividerColor(darkMode);
    }

    /**
     * The colour that stands out most against the background, the primary text colour; callers
     * lower its alpha for strokes and dividers.
     */
    public static int getContrastColor() {
        return MonetColors.getPrimaryTextColorCurrent();
    }

    // Text

    /**
     * Primary text; with lightBackground (a read post's title, an expanded text) the mode's
     * secondary text, which stays readable on the mode's background.
     */
    public static int getTextColor(Context context, boolean lightBackground) {
        return getTextColor(context, lightBackground, dark());
    }

    public static int getTextColor(Context context, boolean lightBackground, boolean darkMode) {
        return lightBackground ? MonetColors.getSecondaryTextColor(darkMode) : MonetColors.getPrimaryTextColor(darkMode);
    }

    public static int textColor(Context context, boolean lightBackground, boolean darkMode) {
        return getTextColor(context, lightBackground, darkMode);
    }

    public static int getThemeTextColor(Context context, boolean lightBackground) {
        return getTextColor(context, lightBackground);
    }

    public static int textPrimary(Context context, boolean lightBackground) {
        return getTextColor(context, lightBackground);
    }

    public static int getCurrentPrimaryTextColor(Context context, boolean lightBackground) {
        return getTextColor(context, lightBackground);
    }

    public static int getPrimaryTextColor(Context context, boolean lightBackground, boolean darkMode) {
        return getTextColor(context, lightBackground, darkMode);
    }

    public static int textPrimaryFor(Context context, boolean lightBackground, boolean darkText) {
        return getTextColor(context, lightBackground, !darkText);
    }

    public static int getSecondaryColor() {
        return MonetColors.getSecondaryTextColorCurrent();
    }

    public static int getSecondaryColor(Context context) {
        return getSecondaryColor();
    }

    public static int textSecondary() {
        return getSecondaryColor();
    }

    public static int getCurrentSecondaryTextColor() {
        return getSecondaryColor();
    }

    public static int getSecondaryTextColor(boolean darkMode) {
        return MonetColors.getSecondaryTextColor(darkMode);
    }

    public static int textSecondaryFor(boolean darkText) {
        return MonetColors.getSecondaryTextColor(!darkText);
    }

    public static int getLinkColor() {
        return MonetColors.getLinkColorCurrent();
    }

    /**
     * Icon tint; with lightBackground the day-mode tint. Icons and vote counts stand on the mode's
     * background, so they take its primary tone (the Monet "icon colour" is the highlight surface
     * behind such content, dark at night).
     */
    public static int getIconColor(Context context, boolean lightBackground) {
        return MonetColors.getPrimaryToneFor(dark() && !lightBackground);
    }

    // Settings that change how themed surfaces are laid out

    /**
     * Cards keep a margin around them unless they are set to full width.
     */
    public static boolean useCardInsets() {
        return !SettingsSingleton.getInstance().cardFullWidth;
    }

    /**
     * Colours the status bar of the window the context belongs to; other contexts are ignored.
     */
    public static void setStatusBarColor(Context context, int color) {
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(color);
        }
    }
}
