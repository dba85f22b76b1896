/*
 * Shared success callback for a Firebase callable task: it casts the result to HttpsCallableResult
 * and passes it to PaintManager.onAddResult.
 */
package app.manager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class CallableResultHandler implements OnSuccessListener {
    public static final CallableResultHandler INSTANCE = new CallableResultHandler();

    private CallableResultHandler() {
    }

    @Override
    public final void onSuccess(Object obj) {
        PaintManager.onAddResult((HttpsCallableResult) obj);
    }
}
