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
}
