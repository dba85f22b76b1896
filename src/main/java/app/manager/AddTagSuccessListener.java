/*
 * Hands the result of a successful single-tag Firebase call to TagManager.onAddTagSuccess, whose
 * handler does nothing with it.
 */
package app.manager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class AddTagSuccessListener implements OnSuccessListener {

    public final static AddTagSuccessListener INSTANCE = new AddTagSuccessListener();

    private AddTagSuccessListener() {
    }

    @Override
    public final void onSuccess(Object r) {
        TagManager.onAddTagSuccess((HttpsCallableResult) r);
    }
}
