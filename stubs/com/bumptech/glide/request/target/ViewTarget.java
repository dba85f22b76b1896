// Stand-in for Glide's ViewTarget: a target that is a view, sized by the view, which remembers
// the view's current load so that a new load or clear() replaces it.
package com.bumptech.glide.request.target;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.Request;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewTarget<T extends View, Z> implements Target<Z> {
    private static final Map<View, Request> REQUESTS = new WeakHashMap<>();

    protected final T view;

    public ViewTarget(T view) {
        if (view == null) throw new NullPointerException("Argument must not be null");
        this.view = view;
    }

    public T getView() {
        return view;
    }

    /** The load the view shows now, whichever target started it. */
    public static Request requestOf(View view) {
        synchronized (REQUESTS) {
            return REQUESTS.get(view);
        }
    }

    @Override
    public void setRequest(Request request) {
        synchronized (REQUESTS) {
            if (request == null) REQUESTS.remove(view); else REQUESTS.put(view, request);
        }
    }

    @Override
    public Request getRequest() {
        return requestOf(view);
    }

    /** The view's size without padding once laid out, else its layout params, else the original size. */
    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(dimension(view.getWidth(), view.getPaddingLeft() + view.getPaddingRight(), true),
                dimension(view.getHeight(), view.getPaddingTop() + view.getPaddingBottom(), false));
    }

    private int dimension(int laidOut, int padding, boolean width) {
        if (laidOut - padding > 0) return laidOut - padding;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int param = lp == null ? 0 : (width ? lp.width : lp.height);
        if (param - padding > 0) return param - padding;
        return SIZE_ORIGINAL;
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public String toString() {
        return "Target for: " + view;
    }
}
