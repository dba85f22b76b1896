package gc;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;

import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabTagsJob;

/**
 * Starts a run of {@link UltraGrabTagsJob} for CallbackToFutureAdapter: the job settles the completer.
 */
public class TagsWorkerTask implements CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {
    private final UltraGrabTagsJob job;

    public TagsWorkerTask(UltraGrabTagsJob job) {
        this.job = job;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<ListenableWorker.Result> completer) {
        return UltraGrabTagsJob.runTagsFetch(job, completer);
    }
}
