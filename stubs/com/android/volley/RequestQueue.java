// Stand-in for Volley's RequestQueue (with the fork's isRequestInFlight and restart): runs requests
// on worker threads, answers from the cache where it can, and delivers on the main looper.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.errors.RateLimitedError;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    /** Picks requests for cancelAll and isRequestInFlight. */
    public interface RequestFilter {
        boolean apply(Request<?> request);
    }

    private static final int DEFAULT_THREAD_POOL_SIZE = 4;

    private final Cache cache;
    private final int threadPoolSize;
    private final Set<Request<?>> currentRequests = new HashSet<>();
    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ThreadPoolExecutor executor;

    public RequestQueue(Cache cache, int threadPoolSize) {
        this.cache = cache;
        this.threadPoolSize = threadPoolSize;
    }

    public RequestQueue(Cache cache) {
        this(cache, DEFAULT_THREAD_POOL_SIZE);
    }

    public synchronized void start() {
        if (executor != null) return;
        executor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), r -> {
                    Thread t = new Thread(r, "Volley");
                    t.setDaemon(true);
                    return t;
                });
        executor.allowCoreThreadTimeOut(true);
        if (cache != null) {
            executor.execute(new Job(null) {
                @Override
                public void run() {
                    cache.initialize();
                }
            });
        }
    }

    /** Stops the workers; requests not yet sent stay unsent. */
    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /** The fork's fresh start: workers stopped, the cache emptied, workers started again. */
    public void restart() {
        stop();
        if (cache != null) cache.clear();
        start();
    }

    public int getSequenceNumber() {
        return sequenceGenerator.incrementAndGet();
    }

    public Cache getCache() {
        return cache;
    }

    public <T> Request<T> add(Request<T> request) {
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        request.setSequence(getSequenceNumber());
        ThreadPoolExecutor ex;
        synchronized (this) {
            // Unlike Volley, whose add only queues a request until start() is called, this stub
            // starts the workers itself when none are running, so a request added before start()
            // is still sent.
            if (executor == null) start();
            ex = executor;
        }
        ex.execute(new Job(request));
        return request;
    }

    public void cancelAll(RequestFilter filter) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (filter.apply(request)) request.cancel();
            }
        }
    }

    public void cancelAll(final Object tag) {
        if (tag == null) throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        cancelAll(request -> request.getTag() == tag);
    }

    /** True while a request that the filter picks has been added and not yet finished. */
    public boolean isRequestInFlight(RequestFilter filter) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (!request.isCanceled() && filter.apply(request)) return true;
            }
        }
        return false;
    }

    <T> void finish(Request<T> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }
    }

    /** One task for a worker thread, ordered by the request's priority, then by when it was added. */
    private class Job implements Runnable, Comparable<Job> {
        final Request<?> request;

        Job(Request<?> request) {
            this.request = request;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public int compareTo(Job other) {
            if (request == null || other.request == null) return request == null ? (other.request == null ? 0 : -1) : 1;
            return ((Request) request).compareTo(other.request);
        }

        @Override
        public void run() {
            process(request);
        }
    }

    private <T> void process(final Request<T> request) {
        if (request.isCanceled()) {
            request.finish("canceled-at-dispatch");
            return;
        }
        if (request.isRateLimited()) {
            deliverError(request, new RateLimitedError());
            return;
        }
        Cache.Entry entry = null;
        if (request.shouldCache() && cache != null) {
            entry = cache.get(request.getCacheKey());
            // An expired entry is dropped here, so the network call gets no entry and sends no
            // conditional headers. Volley instead keeps the expired entry on the request so the
            // server can revalidate it.
            if (entry != null && entry.isExpired()) {
                entry = null;
            }
            // A fresh entry that needs a refresh goes straight to the network here, and only that
            // answer is delivered. Volley first delivers the cached result as an intermediate
            // response and then refreshes it.
            if (entry != null && !entry.refreshNeeded()) {
                Response<T> response;
                try {
                    response = request.parseNetworkResponse(
                            new NetworkResponse(200, entry.data, entry.responseHeaders, false, 0));
                } catch (RuntimeException e) {
                    response = Response.error(new ParseError(e));
                }
                if (response.isSuccess()) {
                    request.setCacheEntry(entry);
                    deliver(request, response);
                    return;
                }
            }
        }
        try {
            NetworkResponse networkResponse = HttpNetwork.perform(request, entry);
            if (request.isCanceled()) {
                request.finish("canceled");
                return;
            }
            Response<T> response;
            try {
                response = request.parseNetworkResponse(networkResponse);
            } catch (RuntimeException e) {
                response = Response.error(new ParseError(e));
            }
            if (response == null) {
                response = Response.error(new ParseError(networkResponse));
            }
            if (response.isSuccess() && request.shouldCache() && cache != null && response.cacheEntry != null) {
                cache.put(request.getCacheKey(), response.cacheEntry);
            }
            if (response.isSuccess()) {
                deliver(request, response);
            } else {
                deliverError(request, request.parseNetworkError(response.error));
            }
        } catch (VolleyError error) {
            deliverError(request, request.parseNetworkError(error));
        } catch (Exception e) {
            deliverError(request, request.parseNetworkError(new VolleyError(e)));
        }
    }

    private <T> void deliver(final Request<T> request, final Response<T> response) {
        request.markDelivered();
        mainHandler.post(() -> {
            try {
                if (!request.isCanceled()) request.deliverResponse(response.result);
            } finally {
                request.finish("done");
            }
        });
    }

    private void deliverError(final Request<?> request, final VolleyError error) {
        request.markDelivered();
        mainHandler.post(() -> {
            try {
                if (!request.isCanceled()) request.deliverError(error);
            } finally {
                request.finish("done");
            }
        });
    }
}
