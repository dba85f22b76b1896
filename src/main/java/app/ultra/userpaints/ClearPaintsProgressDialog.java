/*
 * Runs the server-side clear of user paints while a progress sheet is showing. Once the sheet is
 * ready, it calls the clearPaints Firebase callable with the purchase token and the current
 * account name. On success and on failure alike, it posts a BackupCompletedEvent, closes the sheet
 * and shows a toast; only the toast text differs.
 */
package app.ultra.userpaints;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import java.util.HashMap;
import java.util.Map;

import events.BackupCompletedEvent;
import account.AccountUtils;
import app.ui.ToastUtils;
import bus.EventBus;

public class ClearPaintsProgressDialog extends AbstractProgressDialogBottomSheet {
    @Override
    public void onProgressReady() {
        FirebaseFunctions firebaseFunctions = FirebaseFunctions.getInstance();

        // Make the API call
        Map<String, Object> data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());
        data.put("account_username", AccountSingleton.getInstance().getUsername());

        // The call is asynchronous, so onProgressReady returns at once, and one of the two
        // listeners later picks the outcome.
        firebaseFunctions.getHttpsCallable("clearPaints").call(data).addOnSuccessListener(result -> handleClearResult(result)).addOnFailureListener(e -> handleClearError(e));
    }

    private void handleClearResult(HttpsCallableResult result) {
        // Success is judged by the string form of the returned data: a reply whose text contains
        // "true", such as {success=true}, counts as cleared, while false or any other text counts
        // as a failure.
        if (result.getData().toString().contains("true")) {
            onClearSucceeded();
        } else {
            onClearFailed();
        }
    }

    /**
     * Network and function errors take the same path as a negative reply; the exception is not
     * shown to the user.
     */
    private void handleClearError(Exception e) {
        onClearFailed();
    }

    private void onClearSucceeded() {
        // Dismiss the progress dialog
        EventBus.getInstance().post(new BackupCompletedEvent());
        // The event is posted before dismissing, so subscribers hear that the operation ended even
        // as the sheet goes away.
        dismiss();

        // Show a toast
        ToastUtils.showLoggedToast("User paints cleared!");
    }

    private void onClearFailed() {
        // Dismiss the progress dialog
        EventBus.getInstance().post(new BackupCompletedEvent());
        dismiss();

        // Show a toast
        ToastUtils.showLoggedToast("Error clearing user paints");
    }
}
