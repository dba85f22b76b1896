/*
 * Hands out one shared PorterDuffColorFilter per color int. Each filter is created on the first
 * request for that color and reused afterwards, and all access goes through the class lock.
 */
package app.ui.color;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.SparseArray;

import app.debug.Logger;

public final class ColorFilterCache {
    private static SparseArray<PorterDuffColorFilter> filters = new SparseArray<>(50);

    public static PorterDuffColorFilter getColorFilter(int color) {
        synchronized (ColorFilterCache.class) {
            PorterDuffColorFilter filter = filters.get(color);
            if (filter == null) {
                // One specific color is drawn with SRC_OVER, and every other color uses SRC_ATOP,
                // which tints only where pixels already exist.
                if (color == -7859180) {
                    filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OVER);
                } else {
                    filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
                filters.put(color, filter);
                Logger.logDebug("Adding to cache: " + color + "\tCache size: " + filters.size());
            }
            return filter;
        }
    }
}
