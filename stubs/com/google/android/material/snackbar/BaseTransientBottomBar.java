// Stand-in for com.google.android.material.snackbar.BaseTransientBottomBar (Material Components):
// a bar shown at the bottom of the nearest CoordinatorLayout (or the window's content frame) above
// the given view, hidden after its duration, one at a time.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTransientBottomBar<B extends BaseTransientBottomBar<B>> {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** Dismiss callbacks. a(bar, event) is the shortened name of onDismissed that callers override. */
    public abstract static class BaseCallback<B> {
        public static final int DISMISS_EVENT_SWIPE = 0;
        public static final int DISMISS_EVENT_ACTION = 1;
        public static final int DISMISS_EVENT_TIMEOUT = 2;
        public static final int DISMISS_EVENT_MANUAL = 3;
        public static final int DISMISS_EVENT_CONSECUTIVE = 4;

        public void onDismissed(B transientBottomBar, int event) {
        }

        public void onShown(B transientBottomBar) {
        }

        public void a(B transientBottomBar, int event) {
            onDismissed(transientBottomBar, event);
        }
    }

    private static BaseTransientBottomBar<?> current;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final ViewGroup targetParent;
    protected final ViewGroup view;
    private int duration;
    private boolean shown;
    private final List<BaseCallback<B>> callbacks = new ArrayList<>();
    private final Runnable timeout = () -> dispatchDismiss(BaseCallback.DISMISS_EVENT_TIMEOUT);

    protected BaseTransientBottomBar(ViewGroup parent, ViewGroup content) {
        this.targetParent = parent;
        this.view = content;
    }

    /** The CoordinatorLayout above view, else the window's content frame, else the top-most frame. */
    static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        View v = view;
        while (v != null) {
            if (v instanceof CoordinatorLayout) return (ViewGroup) v;
            if (v instanceof FrameLayout) {
                if (v.getId() == android.R.id.content) return (ViewGroup) v;
                fallback = (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (fallback == null && view instanceof ViewGroup) fallback = (ViewGroup) view;
        return fallback;
    }

    @SuppressWarnings("unchecked")
    private B self() { return (B) this; }

    public View getView() { return view; }

    public B setDuration(int duration) { this.duration = duration; return self(); }
    public int getDuration() { return duration; }

    public B addCallback(BaseCallback<B> callback) {
        if (callback != null) callbacks.add(callback);
        return self();
    }

    public B removeCallback(BaseCallback<B> callback) { callbacks.remove(callback); return self(); }

    public void show() {
        if (current != null && current != this) current.dispatchDismiss(BaseCallback.DISMISS_EVENT_CONSECUTIVE);
        current = this;
        if (view.getParent() == null && targetParent != null) {
            ViewGroup.LayoutParams lp;
            if (targetParent instanceof CoordinatorLayout) {
                CoordinatorLayout.LayoutParams clp = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clp.gravity = Gravity.BOTTOM;
                lp = clp;
            } else {
                lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            }
            targetParent.addView(view, lp);
        }
        shown = true;
        for (BaseCallback<B> c : new ArrayList<>(callbacks)) c.onShown(self());
        HANDLER.removeCallbacks(timeout);
        if (duration != LENGTH_INDEFINITE) {
            HANDLER.postDelayed(timeout, duration == LENGTH_SHORT ? 1500 : duration == LENGTH_LONG ? 2750 : duration);
        }
    }

    public void dismiss() { dispatchDismiss(BaseCallback.DISMISS_EVENT_MANUAL); }

    protected void dispatchDismiss(int event) {
        HANDLER.removeCallbacks(timeout);
        if (current == this) current = null;
        if (!shown) return;
        shown = false;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
        for (BaseCallback<B> c : new ArrayList<>(callbacks)) c.a(self(), event);
    }

    public boolean isShown() { return shown && current == this; }

    public boolean isShownOrQueued() { return shown; }
}
