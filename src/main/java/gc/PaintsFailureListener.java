/*
 * Forwards the exception of a failed Play services task, unchanged, to the paints job's static
 * failure handler, together with the completer given at construction.
 */
package gc;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabPaintsJob;

import work.WorkCompleter;

/**
 * Hands a failed cloud function call to {@link UltraGrabPaintsJob}.
 */
public class PaintsFailureListener implements OnFailureListener {
    private final WorkCompleter workCompleter;

    public PaintsFailureListener(WorkCompleter workCompleter) {
        this.workCompleter = workCompleter;
    }

    @Override
    public void onFailure(Exception e) {
        UltraGrabPaintsJob.onPaintsFailure(workCompleter, e);
    }
}
