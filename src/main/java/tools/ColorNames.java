package tools;

import android.graphics.Color;

/**
 * Names a colour by the nearest of a set of common colour names (the Material palette's).
 */
public final class ColorNames {
    private static final String[] NAMES = {
            "Red", "Pink", "Purple", "Deep purple", "Indigo", "Blue", "Light blue", "Cyan", "Teal",
            "Green", "Light green", "Lime", "Yellow", "Amber", "Orange", "Deep orange", "Brown",
            "Grey", "Blue grey", "Black", "White"
    };
    private static final int[] COLORS = {
            0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5, 0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4,
            0xFF009688, 0xFF4CAF50, 0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800, 0xFFFF5722,
            0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000, 0xFFFFFFFF
    };

    private ColorNames() {
    }

    /** The name of the listed colour closest to the given one (by distance in RGB). */
    public static String nameOf(int color) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < COLORS.length; i++) {
            long dr = Color.red(color) - Color.red(COLORS[i]);
            long dg = Color.green(color) - Color.green(COLORS[i]);
            long db = Color.blue(color) - Color.blue(COLORS[i]);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return NAMES[best];
    }
}
