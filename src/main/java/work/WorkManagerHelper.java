package work;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.jalvavik.reddit_sync.RedditApplication;

/**
 * Schedules and cancels the app's background work through the WorkManager of the application
 * context.
 */
public class WorkManagerHelper {
    private WorkManagerHelper() {
    }

    private static WorkManager workManager() {
        return WorkManager.getInstance(RedditApplication.getAppContext());
    }

    /** Queues a request that runs once. */
    public static void enqueue(WorkRequest request) {
        workManager().enqueue(request);
    }

    /** Queues a request under a unique name; the policy decides what happens to pending work of that name. */
    public static void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        workManager().enqueueUniqueWork(name, policy, request);
    }

    /** Queues a periodic request under a unique name. */
    public static void enqueueUniquePeriodic(String name, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest request) {
        workManager().enqueueUniquePeriodicWork(name, policy, request);
    }

    /** Cancels the pending or running work of a unique name. */
    public static void cancelWork(String name) {
        workManager().cancelUniqueWork(name);
    }
}
