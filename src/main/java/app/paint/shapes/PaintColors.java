/*
 * Maps a shape's integer color mode to a current theme color: 1 gives the toolbar color, 2 the
 * panel color, and 3 the overlay color, or black in dark theme.
 */
package app.paint.shapes;

import android.graphics.Color;

import app.ui.MonetColors;

public class PaintColors {
    public static int colorForMode(int colorMode) {
        if (colorMode == 1) {
            return MonetColors.getToolbarColorCurrent();
        }
        if (colorMode == 2) {
            return MonetColors.getPanelColorCurrent();
        }
        if (colorMode == 3) {
            return MonetColors.isDarkTheme() ? Color.BLACK : MonetColors.getOverlayColorCurrent();
        }
        // Any other mode, 0 included, fails here; the shapes only call this from draw, so a bad
        // mode surfaces at the first draw.
        throw new RuntimeException("Unsupported color mode");
    }
}
