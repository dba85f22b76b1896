/*
 * Forwards failures of the batch tag upload call to TagManager.onBatchTagFailure through one
 * shared, stateless instance.
 */
package app.manager;

import com.google.android.gms.tasks.OnFailureListener;

public final class AddTagBatchFailureListener implements OnFailureListener {

    public final static AddTagBatchFailureListener INSTANCE = new AddTagBatchFailureListener();

    private AddTagBatchFailureListener() {
    }

    @Override
    public final void onFailure(Exception e) {
        TagManager.onBatchTagFailure(e);
    }
}
