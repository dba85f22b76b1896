// Stand-in for androidx.core.view.ViewCompat (AndroidX Core): static View helpers that call the
// framework View, and the nested-scrolling constants.
package androidx.core.view;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewCompat {
    public static final int SCROLL_AXIS_NONE = View.SCROLL_AXIS_NONE;
    public static final int SCROLL_AXIS_HORIZONTAL = View.SCROLL_AXIS_HORIZONTAL;
    public static final int SCROLL_AXIS_VERTICAL = View.SCROLL_AXIS_VERTICAL;
    public static final int TYPE_TOUCH = 0;
    public static final int TYPE_NON_TOUCH = 1;
    public static final int LAYOUT_DIRECTION_LTR = View.LAYOUT_DIRECTION_LTR;
    public static final int LAYOUT_DIRECTION_RTL = View.LAYOUT_DIRECTION_RTL;

    protected ViewCompat() {
    }

    public static void setAlpha(View view, float alpha) { view.setAlpha(alpha); }
    public static void setTranslationX(View view, float value) { view.setTranslationX(value); }
    public static void setTranslationY(View view, float value) { view.setTranslationY(value); }
    public static void setElevation(View view, float elevation) { view.setElevation(elevation); }
    public static float getElevation(View view) { return view.getElevation(); }
    public static void setLayerType(View view, int layerType, Paint paint) { view.setLayerType(layerType, paint); }
    public static int getLayoutDirection(View view) { return view.getLayoutDirection(); }
    public static void postInvalidateOnAnimation(View view) { view.postInvalidateOnAnimation(); }
    public static void postOnAnimation(View view, Runnable action) { view.postOnAnimation(action); }
    public static void setBackground(View view, Drawable background) { view.setBackground(background); }
    public static void setBackgroundTintList(View view, ColorStateList tint) { view.setBackgroundTintList(tint); }
    public static boolean isAttachedToWindow(View view) { return view.isAttachedToWindow(); }
    public static boolean isLaidOut(View view) { return view.isLaidOut(); }
    public static int getMinimumHeight(View view) { return view.getMinimumHeight(); }
    public static void setTransitionName(View view, String name) { view.setTransitionName(name); }
    public static String getTransitionName(View view) { return view.getTransitionName(); }
    public static void offsetTopAndBottom(View view, int offset) { view.offsetTopAndBottom(offset); }
    public static void offsetLeftAndRight(View view, int offset) { view.offsetLeftAndRight(offset); }
    public static int generateViewId() { return View.generateViewId(); }
    /**
     * AndroidX skips the call when the wrapped insets are null and returns the given object when
     * the view hands back equal insets; this stub always calls the view and always wraps the
     * result in a new object.
     */
    public static WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return WindowInsetsCompat.toWindowInsetsCompat(view.onApplyWindowInsets(insets.toWindowInsets()));
    }
    public static void requestApplyInsets(View view) { view.requestApplyInsets(); }
}
