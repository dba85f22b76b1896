// Stand-in for com.google.android.material.internal.ViewUtils (Material Components): window-inset
// dispatch that hands each listener the view's padding as it was when the listener was set (so
// insets replace, not stack), and keyboard helpers. RelativePadding's fields a, b, c, d are
// start, top, end, bottom (shortened names).
package com.google.android.material.internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowInsetsCompat;

public final class ViewUtils {
    private ViewUtils() {
    }

    public interface OnApplyWindowInsetsListener {
        WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding initialPadding);
    }

    /** A padding with start and end in place of left and right. */
    public static class RelativePadding {
        public int a;
        public int b;
        public int c;
        public int d;

        public RelativePadding(int start, int top, int end, int bottom) {
            this.a = start;
            this.b = top;
            this.c = end;
            this.d = bottom;
        }

        public RelativePadding(RelativePadding other) {
            this(other.a, other.b, other.c, other.d);
        }

        public void applyToView(View view) {
            view.setPaddingRelative(a, b, c, d);
        }

    }

    public static void doOnApplyWindowInsets(View view, OnApplyWindowInsetsListener listener) {
        RelativePadding initial = new RelativePadding(view.getPaddingStart(), view.getPaddingTop(),
                view.getPaddingEnd(), view.getPaddingBottom());
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            WindowInsetsCompat result = listener.onApplyWindowInsets(v,
                    WindowInsetsCompat.toWindowInsetsCompat(insets, v), new RelativePadding(initial));
            return result == null ? insets : result.toWindowInsets();
        });
        if (view.isAttachedToWindow()) {
            view.requestApplyInsets();
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    v.requestApplyInsets();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public static void requestFocusAndShowKeyboard(View view) {
        view.requestFocus();
        view.post(() -> {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
