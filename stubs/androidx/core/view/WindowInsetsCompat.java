// Stand-in for androidx.core.view.WindowInsetsCompat (AndroidX Core): wraps the framework
// WindowInsets.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsets;

@SuppressWarnings("deprecation")
public class WindowInsetsCompat {
    private final WindowInsets mInsets;

    private WindowInsetsCompat(WindowInsets insets) {
        mInsets = insets;
    }

    /**
     * AndroidX rejects null insets with a NullPointerException; this stub accepts null, and the
     * getters then report zero insets, no system insets and consumed.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    /**
     * The view is ignored here; AndroidX uses an attached view to also record the root window
     * insets.
     */
    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets, View view) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() { return mInsets; }

    public int getSystemWindowInsetLeft() { return mInsets == null ? 0 : mInsets.getSystemWindowInsetLeft(); }
    public int getSystemWindowInsetTop() { return mInsets == null ? 0 : mInsets.getSystemWindowInsetTop(); }
    public int getSystemWindowInsetRight() { return mInsets == null ? 0 : mInsets.getSystemWindowInsetRight(); }
    public int getSystemWindowInsetBottom() { return mInsets == null ? 0 : mInsets.getSystemWindowInsetBottom(); }
    public boolean hasSystemWindowInsets() { return mInsets != null && mInsets.hasSystemWindowInsets(); }
    public boolean isConsumed() { return mInsets == null || mInsets.isConsumed(); }
    public WindowInsetsCompat consumeSystemWindowInsets() {
        return new WindowInsetsCompat(mInsets == null ? null : mInsets.consumeSystemWindowInsets());
    }
    public WindowInsetsCompat replaceSystemWindowInsets(int left, int top, int right, int bottom) {
        return new WindowInsetsCompat(mInsets == null ? null : mInsets.replaceSystemWindowInsets(left, top, right, bottom));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsCompat && java.util.Objects.equals(mInsets, ((WindowInsetsCompat) o).mInsets);
    }

    @Override
    public int hashCode() { return mInsets == null ? 0 : mInsets.hashCode(); }
}
