// Stand-in for androidx.work.WorkManager (AndroidX WorkManager): runs the work it is given. Each
// request's worker is created by reflection and started on the main thread after the request's
// initial delay (a Worker's doWork then runs on a background executor). Constraints are not
// checked; periodic work runs once; Retry runs the work again after the backoff delay. Unique work
// replaces or keeps work of the same name by policy, and work can be cancelled by id, tag or name.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs enqueued work in memory and keeps nothing across restarts: each job builds its worker by
 * reflection and starts it from a main-looper post after the initial delay. Retry reposts the job
 * after the backoff delay (exponential with the 30 s default: third retry gives 30000 << 2 =
 * 120000 ms), with no five-hour cap as in WorkManager. Unlike WorkManager, constraints are never
 * checked, periodic work runs only once, enqueue and the cancel methods return nothing, and
 * getInstance(Context) makes a new manager whenever the application context differs from the
 * current one.
 */
public class WorkManager {
    static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "WorkManager-worker");
        t.setDaemon(true);
        return t;
    });

    private static WorkManager sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<Job> mJobs = new ArrayList<>();

    /** One enqueued request and its run. */
    private final class Job implements Runnable {
        final WorkRequest request;
        final String uniqueName;
        int attempts;
        boolean finished;
        boolean cancelled;
        ListenableWorker worker;
        ListenableFuture<ListenableWorker.Result> future;

        Job(WorkRequest request, String uniqueName) {
            this.request = request;
            this.uniqueName = uniqueName;
        }

        @Override
        public void run() {
            if (cancelled) return;
            try {
                worker = request.mWorkerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(mContext, new WorkerParameters(request.getId(), request.mInputData, request.mTags, attempts));
                future = worker.startWork();
            } catch (Throwable t) {
                end();
                return;
            }
            future.addListener(this::onDone, MoreExecutors.directExecutor());
        }

        private void onDone() {
            ListenableWorker.Result result;
            try {
                result = future.isCancelled() ? null : future.get();
            } catch (Exception e) {
                result = null;
            }
            synchronized (WorkManager.this) {
                if (cancelled) return;
                if (result instanceof ListenableWorker.Result.Retry) {
                    attempts++;
                    long delay = request.mBackoffPolicy == BackoffPolicy.LINEAR
                            ? request.mBackoffDelayMillis * attempts
                            : request.mBackoffDelayMillis << Math.min(attempts - 1, 10);
                    mMainHandler.postDelayed(this, delay);
                    return;
                }
            }
            end();
        }

        private void end() {
            synchronized (WorkManager.this) {
                finished = true;
                mJobs.remove(this);
            }
        }

        void cancel() {
            cancelled = true;
            finished = true;
            mMainHandler.removeCallbacks(this);
            if (worker != null && future != null && !future.isDone()) {
                worker.stop();
                future.cancel(true);
            }
        }
    }

    private WorkManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WorkManager getInstance(Context context) {
        // A new application (as each Robolectric test makes) gets its own manager.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) sInstance = new WorkManager(context);
        return sInstance;
    }

    public static synchronized WorkManager getInstance() {
        if (sInstance == null) throw new IllegalStateException("WorkManager is not initialized");
        return sInstance;
    }

    private synchronized void start(WorkRequest request, String uniqueName) {
        Job job = new Job(request, uniqueName);
        mJobs.add(job);
        mMainHandler.postDelayed(job, request.mInitialDelayMillis);
    }

    public void enqueue(WorkRequest request) {
        start(request, null);
    }

    public void enqueue(List<? extends WorkRequest> requests) {
        for (WorkRequest request : requests) start(request, null);
    }

    private synchronized boolean hasUnfinished(String uniqueName) {
        for (Job job : mJobs) if (uniqueName.equals(job.uniqueName) && !job.finished) return true;
        return false;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        if (policy == ExistingWorkPolicy.KEEP && hasUnfinished(uniqueWorkName)) return;
        if (policy == ExistingWorkPolicy.REPLACE) cancelUniqueWork(uniqueWorkName);
        start(request, uniqueWorkName);
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        if (policy != ExistingPeriodicWorkPolicy.REPLACE && hasUnfinished(uniqueWorkName)) return;
        cancelUniqueWork(uniqueWorkName);
        start(request, uniqueWorkName);
    }

    private interface Match {
        boolean matches(Job job);
    }

    private synchronized void cancelWhere(Match match) {
        for (Job job : new ArrayList<>(mJobs)) {
            if (match.matches(job)) {
                job.cancel();
                mJobs.remove(job);
            }
        }
    }

    public void cancelWorkById(UUID id) {
        cancelWhere(job -> job.request.getId().equals(id));
    }

    public void cancelAllWorkByTag(String tag) {
        cancelWhere(job -> job.request.mTags.contains(tag));
    }

    public void cancelUniqueWork(String uniqueWorkName) {
        cancelWhere(job -> uniqueWorkName.equals(job.uniqueName));
    }

    public void cancelAllWork() {
        cancelWhere(job -> true);
    }
}
