// Stand-in for androidx.core.graphics.ColorUtils under a shortened name (AndroidX Core):
// p = setAlphaComponent.
package k0;

import androidx.core.graphics.ColorUtils;

public final class b_2 {
    private b_2() {
    }

    public static int p(int color, int alpha) { return ColorUtils.setAlphaComponent(color, alpha); }
}
