// Stand-in for Glide's DrawableTransitionOptions: a cross-fade from the old drawable to the new one.
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

/**
 * Records only a cross-fade length, 300 ms by default; Glide's crossFade installs a cross-fade
 * factory instead.
 */
public final class DrawableTransitionOptions extends TransitionOptions<DrawableTransitionOptions, Drawable> {
    private static final int DEFAULT_DURATION_MS = 300;

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions().crossFade();
    }

    public static DrawableTransitionOptions withCrossFade(int duration) {
        return new DrawableTransitionOptions().crossFade(duration);
    }

    public DrawableTransitionOptions crossFade() {
        return crossFade(DEFAULT_DURATION_MS);
    }

    public DrawableTransitionOptions crossFade(int duration) {
        setCrossFade(duration);
        return this;
    }
}
