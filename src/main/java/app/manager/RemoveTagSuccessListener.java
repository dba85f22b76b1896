/*
 * Passes a successful removeTag call result to TagManager.onRemoveTagSuccess through one shared
 * instance; the handler does nothing with it.
 */
package app.manager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class RemoveTagSuccessListener implements OnSuccessListener {

    public final static RemoveTagSuccessListener INSTANCE = new RemoveTagSuccessListener();

    private RemoveTagSuccessListener() {
    }

    @Override
    public final void onSuccess(Object r) {
        TagManager.onRemoveTagSuccess((HttpsCallableResult) r);
    }
}
