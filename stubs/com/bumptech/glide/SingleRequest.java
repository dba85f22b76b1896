// Part of the Glide stand-in: one load into one target. It asks the target's size, loads on a
// worker thread through the Engine and delivers to the listeners and the target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.List;
import java.util.concurrent.Future;

final class SingleRequest<R> implements Request, SizeReadyCallback {
    private enum Status { PENDING, WAITING_FOR_SIZE, RUNNING, COMPLETE, FAILED, CLEARED }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestBuilder<R> options;
    private final Object model;
    private final Target<R> target;
    private final List<RequestListener<R>> listeners;
    private final Engine engine;
    private final Context context;
    private Status status = Status.PENDING;
    private Future<?> job;
    private R resource;

    SingleRequest(RequestBuilder<R> builder, Target<R> target) {
        this.options = builder.clone();
        this.model = builder.model;
        this.target = target;
        this.listeners = new java.util.ArrayList<>(builder.listeners);
        this.engine = builder.glide.engine;
        this.context = builder.glide.getContext();
    }

    private Drawable drawable(Drawable d, int id) {
        if (d != null) return d;
        if (id != 0) {
            try {
                return context.getDrawable(id);
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    Drawable placeholder() {
        return drawable(options.getPlaceholderDrawable(), options.getPlaceholderId());
    }

    private Drawable errorDrawable() {
        Drawable d = drawable(options.getErrorPlaceholder(), options.getErrorId());
        // The error drawable is tried before the fallback. Glide, for a null model, tries the
        // fallback first, then the error drawable, then the placeholder.
        if (d == null && model == null) d = options.getFallbackDrawable();
        return d != null ? d : placeholder();
    }

    @Override
    public synchronized void begin() {
        // A RUNNING request returns quietly here, where Glide throws; a COMPLETE request loads
        // again from the start, where Glide hands its held resource straight back to the target.
        if (status == Status.RUNNING || status == Status.WAITING_FOR_SIZE) return;
        if (model == null) {
            onFailed(new GlideException("Received null model"));
            return;
        }
        status = Status.WAITING_FOR_SIZE;
        target.onLoadStarted(placeholder());
        if (options.isOverridden()) {
            onSizeReady(options.getOverrideWidth(), options.getOverrideHeight());
        } else {
            target.getSize(this);
        }
    }

    @Override
    public synchronized void onSizeReady(final int width, final int height) {
        if (status != Status.WAITING_FOR_SIZE) return;
        status = Status.RUNNING;
        final Engine.Key key = engine.key(model, width, height, options);
        Object cached = options.isSkipMemoryCacheSet() ? null : engine.fromMemory(key);
        if (cached != null) {
            onReady(cached, DataSource.MEMORY_CACHE);
            return;
        }
        job = engine.submit(options.getPriority(), () -> {
            try {
                final Engine.Result result = engine.load(key);
                MAIN.post(() -> onReady(result.value, result.source));
            } catch (final Throwable t) {
                MAIN.post(() -> onFailed(t instanceof GlideException ? (GlideException) t
                        : new GlideException("Failed to load resource", t)));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onReady(Object value, DataSource source) {
        synchronized (this) {
            if (status != Status.RUNNING) return;
            status = Status.COMPLETE;
            job = null;
            resource = (R) value;
        }
        boolean handled = false;
        for (RequestListener<R> listener : listeners) {
            // isFirstResource is always true here. Glide works it out from the request
            // coordinator.
            handled |= listener.onResourceReady(resource, model, target, source, true);
        }
        if (!handled) {
            target.onResourceReady(resource, transition(source));
        }
    }

    private Transition<? super R> transition(DataSource source) {
        TransitionOptions<?, ?> t = options.transitionOptions;
        if (t == null || t.getCrossFadeDuration() <= 0 || options.isDontAnimate() || source == DataSource.MEMORY_CACHE) {
            return null;
        }
        final int duration = t.getCrossFadeDuration();
        return (current, adapter) -> {
            if (!(current instanceof Drawable)) return false;
            Drawable previous = adapter.getCurrentDrawable();
            if (previous == null) previous = new ColorDrawable(Color.TRANSPARENT);
            TransitionDrawable fade = new TransitionDrawable(new Drawable[]{previous, (Drawable) current});
            // Cross-fade is always on here, so the old drawable fades out. In Glide's default
            // cross-fade it stays off, and the old drawable stays fully drawn underneath.
            fade.setCrossFadeEnabled(true);
            adapter.setDrawable(fade);
            fade.startTransition(duration);
            return true;
        };
    }

    private void onFailed(GlideException e) {
        synchronized (this) {
            if (status == Status.CLEARED) return;
            status = Status.FAILED;
            job = null;
        }
        boolean handled = false;
        for (RequestListener<R> listener : listeners) {
            handled |= listener.onLoadFailed(e, model, target, true);
        }
        if (!handled) {
            target.onLoadFailed(errorDrawable());
        }
    }

    @Override
    public void clear() {
        synchronized (this) {
            if (status == Status.CLEARED) return;
            status = Status.CLEARED;
            // A load already running finishes and its result is dropped: an interrupt reaching the
            // native image decoder aborts the process.
            if (job != null) job.cancel(false);
            job = null;
            resource = null;
        }
        target.removeCallback(this);
        target.onLoadCleared(placeholder());
    }

    @Override
    public synchronized void pause() {
        if (status == Status.RUNNING || status == Status.WAITING_FOR_SIZE) {
            clear();
        }
    }

    @Override
    public synchronized boolean isRunning() {
        return status == Status.RUNNING || status == Status.WAITING_FOR_SIZE;
    }

    @Override
    public synchronized boolean isComplete() {
        return status == Status.COMPLETE;
    }

    @Override
    public synchronized boolean isCleared() {
        return status == Status.CLEARED;
    }

    @Override
    public synchronized boolean isAnyResourceSet() {
        return status == Status.COMPLETE;
    }
}
