/*
 * Forwards the exception of a failed Play services task, unchanged, to the tags job's static
 * failure handler, together with the completer given at construction.
 */
package gc;

import com.google.android.gms.tasks.OnFailureListener;
import com.jalvavik.reddit_sync.ultra.jobs.UltraGrabTagsJob;

import work.WorkCompleter;

/**
 * Hands a failed cloud function call to {@link UltraGrabTagsJob}.
 */
public class TagsFailureListener implements OnFailureListener {
    private final WorkCompleter workCompleter;

    public TagsFailureListener(WorkCompleter workCompleter) {
        this.workCompleter = workCompleter;
    }

    @Override
    public void onFailure(Exception e) {
        UltraGrabTagsJob.onTagsFailure(workCompleter, e);
    }
}
