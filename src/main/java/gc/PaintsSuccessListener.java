/*
 * Forwards the callable result of a successful Firebase functions call, unchanged, to the paints
 * job's static success handler, along with the completer given at construction; the listener reads
 * nothing from the result itself.
 */
package gc;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabPaintsJob;

import work.WorkCompleter;

/**
 * Hands a successful cloud function result to {@link UltraGrabPaintsJob}.
 */
public class PaintsSuccessListener implements OnSuccessListener<HttpsCallableResult> {
    private final WorkCompleter workCompleter;

    public PaintsSuccessListener(WorkCompleter workCompleter) {
        this.workCompleter = workCompleter;
    }

    @Override
    public void onSuccess(HttpsCallableResult result) {
        UltraGrabPaintsJob.onPaintsSuccess(workCompleter, result);
    }
}
