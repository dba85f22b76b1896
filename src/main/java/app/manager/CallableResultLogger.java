/*
 * Shared success callback for a Firebase callable task: it casts the result to HttpsCallableResult
 * and hands it to PaintManager.onRemoveResult.
 */
package app.manager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.functions.HttpsCallableResult;

public final class CallableResultLogger implements OnSuccessListener {
    public static final CallableResultLogger INSTANCE = new CallableResultLogger();

    private CallableResultLogger() {
    }

    @Override
    public final void onSuccess(Object obj) {
        PaintManager.onRemoveResult((HttpsCallableResult) obj);
    }
}
