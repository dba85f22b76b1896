// Stand-in for Glide's SizeReadyCallback: receives the size a target wants.
package com.bumptech.glide.request.target;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);

    /** onSizeReady, as some callers name it. */
    default void d(int width, int height) {
        onSizeReady(width, height);
    }
}
