// Stand-in for Glide's CustomTarget: a target that is not a view, with a fixed or original size.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.Request;

public abstract class CustomTarget<T> implements Target<T> {
    private final int width;
    private final int height;
    private Request request;

    public CustomTarget() {
        this(SIZE_ORIGINAL, SIZE_ORIGINAL);
    }

    public CustomTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }
}
