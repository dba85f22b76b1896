package gc;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabPaintsJob;

/**
 * Starts a run of {@link UltraGrabPaintsJob} for CallbackToFutureAdapter: the job settles the completer.
 */
public class PaintsWorkerTask implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    private final UltraGrabPaintsJob job;

    public PaintsWorkerTask(UltraGrabPaintsJob job) {
        this.job = job;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        return UltraGrabPaintsJob.runPaintsFetch(job, completer);
    }
}
