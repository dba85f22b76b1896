/*
 * Forwards the callable result of a successful Firebase functions call, unchanged, to the tags
 * job's static success handler, along with the completer given at construction; the listener reads
 * nothing from the result itself.
 */
package gc;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabTagsJob;

import work.WorkCompleter;

/**
 * Hands a successful cloud function result to {@link UltraGrabTagsJob}.
 */
public class TagsSuccessListener implements OnSuccessListener<HttpsCallableResult> {
    private final WorkCompleter workCompleter;

    public TagsSuccessListener(WorkCompleter workCompleter) {
        this.workCompleter = workCompleter;
    }

    @Override
    public void onSuccess(HttpsCallableResult result) {
        UltraGrabTagsJob.onTagsSuccess(workCompleter, result);
    }
}
