// Stand-in for androidx.core.graphics.ColorUtils under the name a few callers use (AndroidX Core):
// withAlpha = setAlphaComponent.
package x;

import androidx.core.graphics.ColorUtils;

public final class ColorUtil {
    private ColorUtil() {
    }

    public static int withAlpha(int color, int alpha) { return ColorUtils.setAlphaComponent(color, alpha); }
}
