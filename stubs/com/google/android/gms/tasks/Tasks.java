// Stand-in for Google Play services Tasks: Tasks, factory of settled and background tasks.
package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Tasks {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool();

    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        Task<T> t = new Task<>();
        t.complete(result, null, false);
        return t;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> t = new Task<>();
        t.complete(null, e, false);
        return t;
    }

    public static <T> Task<T> forCanceled() {
        Task<T> t = new Task<>();
        t.complete(null, null, true);
        return t;
    }

    /**
     * Here the callable runs on a background pool, while Play services runs Tasks.call(callable)
     * on the main thread.
     */
    public static <T> Task<T> call(Callable<T> callable) {
        return call(BACKGROUND, callable);
    }

    public static <T> Task<T> call(Executor executor, Callable<T> callable) {
        Task<T> t = new Task<>();
        executor.execute(() -> {
            try {
                t.complete(callable.call(), null, false);
            } catch (Exception e) {
                t.complete(null, e, false);
            }
        });
        return t;
    }
}
