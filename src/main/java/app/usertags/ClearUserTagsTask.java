/*
 * Progress sheet that asks a remote callable function to clear the account's user tags and then
 * reports the outcome. Once the progress view is ready, it sends the purchase token and the
 * account username. Success and failure both post a BackupCompletedEvent, close the sheet and show
 * a toast.
 */
package app.usertags;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import app.ui.ToastUtils;

import account.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import bus.EventBus;

import events.BackupCompletedEvent;

/**
 * 数据清理任务
 */
public class ClearUserTagsTask extends AbstractProgressDialogBottomSheet {

    @Override
    public void onProgressReady() {
        final Map<String, String> data = new HashMap<>();
        data.put("purchase_token", AccountUtils.getPurchaseToken());
        data.put("account_username", AccountSingleton.getInstance().getUsername());

        FirebaseFunctions.getInstance().getHttpsCallable("clearTags")
                .call(data)
                .addOnSuccessListener(this::onClearResult)
                .addOnFailureListener(this::onClearError);
    }

    private void onClearError(Exception e) {
        // A call error follows the same path as a reply whose data lacks "true".
        onClearFailure();
    }

    private void onClearResult(HttpsCallableResult result) {
        // Success is judged from the text of the returned data: any result whose string form
        // contains "true" counts, and anything else is a failure.
        if (result.getData().toString().contains("true")) {
            onClearSuccess();
        } else {
            onClearFailure();
        }
    }

    private void onClearSuccess() {
        EventBus.getDefault().post(new BackupCompletedEvent());
        dismissSheet();

        ToastUtils.showLoggedToast("User tags cleared!");
    }

    private void onClearFailure() {
        EventBus.getDefault().post(new BackupCompletedEvent());
        dismissSheet();

        ToastUtils.showLoggedToast("Error clearing user tags");
    }
}
