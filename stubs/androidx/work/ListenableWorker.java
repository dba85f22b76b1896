// Stand-in for androidx.work.ListenableWorker (AndroidX WorkManager): a unit of background work
// that WorkManager creates by reflection (Context, WorkerParameters) and starts on the main thread;
// startWork answers a future of the Result. startWork is also overridden as s() or p().
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Set;
import java.util.UUID;

public abstract class ListenableWorker {
    /** How a run ended: success, failure or retry, with output data. */
    public abstract static class Result {
        private final Data mOutputData;

        Result(Data outputData) {
            mOutputData = outputData;
        }

        public Data getOutputData() { return mOutputData; }

        public static Result success() { return new Success(Data.EMPTY); }
        public static Result success(Data outputData) { return new Success(outputData); }
        public static Result failure() { return new Failure(Data.EMPTY); }
        public static Result failure(Data outputData) { return new Failure(outputData); }
        public static Result retry() { return new Retry(); }

        /** Short names that the purchase jobs call: a = failure; c and e = success. */
        public static Result a() { return failure(); }
        public static Result c() { return success(); }
        public static Result e() { return success(); }

        public static final class Success extends Result {
            Success(Data outputData) { super(outputData); }
            @Override public String toString() { return "Success {" + getOutputData() + "}"; }
        }

        public static final class Failure extends Result {
            Failure(Data outputData) { super(outputData); }
            @Override public String toString() { return "Failure {" + getOutputData() + "}"; }
        }

        public static final class Retry extends Result {
            Retry() { super(Data.EMPTY); }
            @Override public String toString() { return "Retry"; }
        }
    }

    private final Context mAppContext;
    private final WorkerParameters mWorkerParams;
    private volatile boolean mStopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        mAppContext = appContext;
        mWorkerParams = workerParams;
    }

    public final Context getApplicationContext() { return mAppContext; }
    // e and j: short names that the purchase jobs call
    public final Context e() { return getApplicationContext(); }
    public final UUID getId() { return mWorkerParams.getId(); }
    public final Data getInputData() { return mWorkerParams.getInputData(); }
    public final Data j() { return getInputData(); }
    public final Set<String> getTags() { return mWorkerParams.getTags(); }
    public final int getRunAttemptCount() { return mWorkerParams.getRunAttemptCount(); }
    public final boolean isStopped() { return mStopped; }

    /** Called on the main thread; the future completes when the work is done. */
    public ListenableFuture<Result> startWork() {
        return s();
    }

    public ListenableFuture<Result> s() {
        return p();
    }

    public ListenableFuture<Result> p() {
        throw new UnsupportedOperationException(getClass().getName() + " does not implement startWork");
    }

    /** The work was cancelled (or replaced) while running. */
    public void onStopped() {
    }

    final void stop() {
        mStopped = true;
        onStopped();
    }
}
