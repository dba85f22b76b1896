// Stand-in for Glide's Target: what a load delivers into (a view, a span, a callback).
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide calls the real method names. Some callers implement the short names of another build
 * instead (h, e, d, k, l, c, f, i, a); each real method calls its short one by default.
 */
public interface Target<R> extends LifecycleListener {
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    default void onLoadStarted(Drawable placeholder) { h(placeholder); }

    default void onLoadFailed(Drawable errorDrawable) { e(errorDrawable); }

    default void onResourceReady(R resource, Transition<? super R> transition) { d(resource, transition); }

    default void onLoadCleared(Drawable placeholder) { k(placeholder); }

    default void getSize(SizeReadyCallback cb) { l(cb); }

    default void removeCallback(SizeReadyCallback cb) { c(cb); }

    default void setRequest(Request request) { f(request); }

    default Request getRequest() { return i(); }

    @Override
    default void onStart() { a(); }

    @Override
    default void onStop() { }

    @Override
    default void onDestroy() { }

    // The short names, as callers of another build implement them.

    default void h(Drawable placeholder) { }

    default void e(Drawable errorDrawable) { }

    default void d(R resource, Transition<? super R> transition) { }

    default void k(Drawable placeholder) { }

    /** Without an override the original size is used. */
    default void l(SizeReadyCallback cb) { cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL); }

    default void c(SizeReadyCallback cb) { }

    default void f(Request request) { }

    default Request i() { return null; }

    default void a() { }
}
