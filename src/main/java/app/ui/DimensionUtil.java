/*
 * Supplies the small spacing size, 8 dp converted to pixels on each call.
 */
package app.ui;

import app.helpers.DisplayUtils;

public final class DimensionUtil {
    public static int getSmallDimension() {
        return DisplayUtils.dpToPx(8);
    }
}
