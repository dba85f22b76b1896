// Part of the Glide stand-in: the target submit() returns, completed when the load ends.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class RequestFutureTarget<R> implements FutureTarget<R> {
    private final int width;
    private final int height;
    private Request request;
    private R resource;
    private boolean done;
    private boolean cancelled;
    private boolean failed;

    RequestFutureTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores mayInterruptIfRunning and always clears the request; Glide's future target clears it
     * only when that argument is true.
     */
    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (done) return false;
        cancelled = true;
        done = true;
        notifyAll();
        final Request r = request;
        if (r != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(r::clear);
        }
        return true;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public R get() throws InterruptedException, ExecutionException {
        try {
            return doGet(0);
        } catch (TimeoutException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public R get(long time, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return doGet(Math.max(1, timeUnit.toMillis(time)));
    }

    /**
     * Has no check against waiting on the main thread, which Glide rejects before the load is
     * done, and a failure's cause is a plain exception, not the load's error.
     */
    private synchronized R doGet(long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (!done) {
            if (timeoutMs == 0) {
                wait();
            } else {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) throw new TimeoutException();
                wait(left);
            }
        }
        if (cancelled) throw new CancellationException();
        if (failed) throw new ExecutionException(new Exception("Load failed"));
        return resource;
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(width, height);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public synchronized void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public synchronized Request getRequest() {
        return request;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public synchronized void onLoadFailed(Drawable errorDrawable) {
        failed = true;
        done = true;
        notifyAll();
    }

    @Override
    public synchronized void onResourceReady(R resource, Transition<? super R> transition) {
        this.resource = resource;
        done = true;
        notifyAll();
    }
}
