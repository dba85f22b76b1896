package app.debug;

import android.graphics.Color;

import app.helpers.NightHelper;

public class ColorUtils {

    public static String toHex(int color) {
        // Alpha is dropped, so 0x80FF8000 gives #FF8000.
        return String.format("#%02X%02X%02X", Color.red(color), Color.green(color), Color.blue(color));
    }

    @Deprecated
    public static boolean isLightColor(int color, boolean nightMode) {
        if (nightMode) {
            // Weighted luma in 0–255, with cutoff 100 at night and 200 by day. Mid-grey 128 gives
            // true by day and false at night.
            return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 100;
        } else {
            return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114 < 200;
        }
    }

    @Deprecated
    public static boolean isLightColorDefault(int color) {
        return isLightColor(color, NightHelper.isNightModeOn());
    }

    /**
     * Weighted luma in 0–255 (0.299 R, 0.587 G, 0.114 B).
     */
    private static double luma(int color) {
        return Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
    }

    /**
     * Below mid-grey (luma under 128); alpha is ignored.
     */
    public static boolean isDark(int color) {
        return luma(color) < 128;
    }

    public static boolean isLight(int color) {
        return !isDark(color);
    }

    /**
     * The luma test of isLightColor, whose cutoff is 100 at night and 200 by day: true means the
     * colour wants light text on it.
     */
    public static boolean isDarkColor(int color, boolean nightMode) {
        return luma(color) < (nightMode ? 100 : 200);
    }

    public static boolean isDarkColorDefault(int color) {
        return isDarkColor(color, NightHelper.isNightModeOn());
    }

    public static boolean needsLightText(int color, boolean nightMode) {
        return isDarkColor(color, nightMode);
    }

    /**
     * Whether the two colours are told apart easily: a contrast ratio of at least 3, the WCAG
     * level for large text and icons.
     */
    public static boolean isContrasting(int first, int second) {
        double a = Color.luminance(first) + 0.05;
        double b = Color.luminance(second) + 0.05;
        return Math.max(a, b) / Math.min(a, b) >= 3.0;
    }

    /**
     * The colour with its alpha replaced (0–255).
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    public static int setAlpha(int color, int alpha) {
        return withAlpha(color, alpha);
    }

    /**
     * "#AARRGGBB", the form Color.parseColor reads back.
     */
    public static String toHexString(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Mixes two colours channel by channel, alpha included; ratio is the share of the first, so
     * 1 gives the first colour and 0 the second.
     */
    public static int blend(int first, int second, float ratio) {
        float inverse = 1f - ratio;
        return Color.argb(
                Math.round(Color.alpha(first) * ratio + Color.alpha(second) * inverse),
                Math.round(Color.red(first) * ratio + Color.red(second) * inverse),
                Math.round(Color.green(first) * ratio + Color.green(second) * inverse),
                Math.round(Color.blue(first) * ratio + Color.blue(second) * inverse));
    }
}
