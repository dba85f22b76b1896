// Stand-in for androidx.core.os.BuildCompat (AndroidX Core): SDK level checks on Build.VERSION.
package androidx.core.os;

import android.os.Build;

public final class BuildCompat {
    private BuildCompat() {
    }

    public static boolean isAtLeastN() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N; }
    public static boolean isAtLeastNMR1() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1; }
    public static boolean isAtLeastO() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O; }
}
