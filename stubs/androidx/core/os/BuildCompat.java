// Stand-in for androidx.core.os.BuildCompat (AndroidX Core): SDK level checks on Build.VERSION.
package androidx.core.os;

import android.os.Build;

public final class BuildCompat {
    private BuildCompat() {
    }

    public static boolean isAtLeastN() { return Build.VERSION.SDK_INT >= 24; }
    public static boolean isAtLeastNMR1() { return Build.VERSION.SDK_INT >= 25; }
    public static boolean isAtLeastO() { return Build.VERSION.SDK_INT >= 26; }
}
