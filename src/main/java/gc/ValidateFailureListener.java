/*
 * Forwards the exception of a failed Play services task, unchanged, to the lifetime validation
 * job's static failure handler, together with the completer given at construction.
 */
package gc;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalvavik.reddit_sync.ultra.jobs.ValidateUltraLifetimeJob;

import work.WorkCompleter;

/**
 * Hands a failed cloud function call to {@link ValidateUltraLifetimeJob}.
 */
public class ValidateFailureListener implements OnFailureListener {
    private final WorkCompleter workCompleter;

    public ValidateFailureListener(WorkCompleter workCompleter) {
        this.workCompleter = workCompleter;
    }

    @Override
    public void onFailure(Exception e) {
        ValidateUltraLifetimeJob.onValidateFailure(workCompleter, e);
    }
}
