// Stand-in for androidx.core.graphics.ColorUtils under a shortened name (AndroidX Core):
// n = setAlphaComponent, c = blendARGB.
package x;

import androidx.core.graphics.ColorUtils;

public final class d_2 {
    private d_2() {
    }

    public static int n(int color, int alpha) { return ColorUtils.setAlphaComponent(color, alpha); }
    public static int c(int color1, int color2, float ratio) { return ColorUtils.blendARGB(color1, color2, ratio); }
}
