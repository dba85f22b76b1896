/*
 * Lets CallbackToFutureAdapter start a lifetime validation run. attachCompleter hands the job
 * given at construction and the adapter's completer to the job's static runner. It returns what
 * the runner returns, which the adapter uses as the future's debug label.
 */
package gc;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.jalvavik.reddit_sync.ultra.jobs.ValidateUltraLifetimeJob;

/**
 * Starts a run of {@link ValidateUltraLifetimeJob} for CallbackToFutureAdapter: the job settles the completer.
 */
public class ValidateWorkerTask implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    private final ValidateUltraLifetimeJob job;

    public ValidateWorkerTask(ValidateUltraLifetimeJob job) {
        this.job = job;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        return ValidateUltraLifetimeJob.runValidation(job, completer);
    }
}
