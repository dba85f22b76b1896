// Stand-in for Google Play services Tasks: Task, a result that arrives later. Listeners run on the
// main looper once the task is settled (by TaskCompletionSource, Tasks or a continuation).
// Short names that the purchase code uses: f and g = addOnSuccessListener, d and e =
// addOnFailureListener, a = addOnCanceledListener.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Object lock = new Object();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    boolean complete(TResult value, Exception error, boolean cancel) {
        List<Runnable> run;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) {
            post(r);
        }
        return true;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void whenDone(Runnable r) {
        synchronized (lock) {
            if (!complete) {
                pending.add(r);
                return;
            }
        }
        post(r);
    }

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // A canceled task holds no exception, so this stub returns null for it, where Play
            // services throws CancellationException.
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        whenDone(() -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        whenDone(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        whenDone(() -> listener.onComplete(this));
        return this;
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        whenDone(() -> {
            if (canceled) {
                listener.onCanceled();
            }
        });
        return this;
    }

    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        Task<R> next = new Task<>();
        whenDone(() -> {
            try {
                next.complete(continuation.then(this), null, false);
            } catch (Exception e) {
                next.complete(null, e, false);
            }
        });
        return next;
    }

    public <R> Task<R> continueWithTask(Continuation<TResult, Task<R>> continuation) {
        Task<R> next = new Task<>();
        whenDone(() -> {
            try {
                follow(continuation.then(this), next);
            } catch (Exception e) {
                next.complete(null, e, false);
            }
        });
        return next;
    }

    public <R> Task<R> onSuccessTask(SuccessContinuation<TResult, R> continuation) {
        Task<R> next = new Task<>();
        whenDone(() -> {
            if (!isSuccessful()) {
                next.complete(null, exception, canceled);
                return;
            }
            try {
                follow(continuation.then(result), next);
            } catch (Exception e) {
                next.complete(null, e, false);
            }
        });
        return next;
    }

    private static <R> void follow(Task<R> source, Task<R> target) {
        if (source == null) {
            target.complete(null, new NullPointerException("Continuation returned null"), false);
            return;
        }
        source.whenDone(() -> target.complete(source.result, source.exception, source.canceled));
    }

    public Task<TResult> f(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> d(OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    public Task<TResult> g(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<TResult> e(OnFailureListener listener) {
        return addOnFailureListener(listener);
    }

    public Task<TResult> a(OnCanceledListener listener) {
        return addOnCanceledListener(listener);
    }
}
