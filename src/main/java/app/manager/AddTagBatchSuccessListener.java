/*
 * Passes the result of a successful batch tag upload to TagManager.onBatchTagSuccess through one
 * shared instance.
 */
package app.manager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class AddTagBatchSuccessListener implements OnSuccessListener {

    public final static AddTagBatchSuccessListener INSTANCE = new AddTagBatchSuccessListener();

    private AddTagBatchSuccessListener() {
    }

    @Override
    public final void onSuccess(Object r) {
        // The cast holds because this listener is only attached to a Firebase callable task, whose
        // result type is HttpsCallableResult.
        TagManager.onBatchTagSuccess((HttpsCallableResult) r);
    }
}
