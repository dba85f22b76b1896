/*
 * Collects the stored settings into JSON, transforms them, and uploads them with the purchase
 * token and a username-derived key through a Firebase callable function. The call ends in one of
 * two paths: success posts a BackupCompletedEvent, dismisses the sheet and shows a toast, while
 * failure dismisses the sheet and shows an error toast.
 */
package cloudbackup;

import app.settings.BackupKeyFilter;

import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

import app.helpers.PreferenceHelper;

import events.BackupCompletedEvent;

import account.AccountUtils;

import app.debug.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ToastUtils;

import bus.BusProvider;

import ads.support.LicenseUtils;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

public class CloudBackupSheet extends AbstractProgressDialogBottomSheet {

    @Override
    public void onProgressReady() {
        // Start the backup
        try {
            JSONObject json = new JSONObject();
            // Reads every entry of the named preference store; null keys, null values and keys
            // excluded by BackupKeyFilter are left out.
            Map<String, ?> map = PreferenceHelper.getPreferences("PreferencesBackupFragment").getAll();
            for (String key : map.keySet()) {
                Object v = map.get(key);

                // Skip non backup values
                if (key == null || v == null || BackupKeyFilter.isExcluded(key)) {
                    continue;
                }

                // Scalar types go in as-is and a HashSet becomes a JSONArray of its elements; any
                // other type is only logged and dropped from the backup.
                if (v instanceof Float || v instanceof String || v instanceof Boolean || v instanceof Long || v instanceof Integer) {
                    json.put(key, v);
                } else if (v instanceof HashSet) {
                    JSONArray array = new JSONArray();
                    for (Object o : (HashSet) v) {
                        array.put(o);
                    }
                    json.put(key, array);
                } else {
                    Logger.logDebug("Unsupported: " + v.getClass());
                    Logger.logDebug(key + " " + v);
                }
            }

            // Encrypt the settings
            String j = json.toString();
            // The serialized JSON is passed through LicenseUtils.decrypt; a null or empty result
            // ends as a failure before any network call.
            String result = LicenseUtils.decrypt(j);

            Logger.logDebugWithTag("iap_helper", "Settings: " + j);
            Logger.logDebugWithTag("iap_helper", "Settings encrypted: " + result);

            if (StringUtils.isEmpty(result)) {
                onBackupFailure();
                return;
            }

            Map<String, String> backup = new HashMap<>();
            backup.put("settings", result);
            backup.put("purchase_token", AccountUtils.getPurchaseToken());
            backup.put("username", LicenseUtils.getSyncKey(AccountSingleton.getInstance().getUsername()));

            // The sheet is captured so both listeners report back to it; the request carries three
            // fields: settings, purchase_token and username.
            final CloudBackupSheet backupsSheet = this;

            // Start the backup op
            FirebaseFunctions.getInstance().getHttpsCallable("addBackupCallable").a(backup).addOnSuccessListener(result1 -> {

                backupsSheet.onBackupResult(result1);

            }).addOnFailureListener(e -> {

                backupsSheet.onBackupError(e);

            });
        } catch (Exception e) {
            // Failures while building the request are only logged and toasted; the sheet is not
            // dismissed on this path.
            Logger.logException(e);
            ToastUtils.showToastText(getActivity(), "Error backing up settings");
        }
    }

    private void onBackupResult(HttpsCallableResult result) {
        // Success is a substring test on the string form of the result data, so any reply whose
        // text contains 200 anywhere counts as success; every other reply is treated as a failure.
        String s = result.a().toString();
        if (s.contains("200")) {
            onBackupSuccess();
        } else {
            onBackupFailure();
        }
    }

    /**
     * The exception is neither logged nor shown; every call failure ends in the same generic error
     * toast.
     */
    private void onBackupError(Exception e) {
        onBackupFailure();
    }

    private void onBackupSuccess() {
        // The event is posted before the dismiss, so subscribers learn of the completed backup
        // even though the sheet is closing.
        BusProvider.getInstance().post(new BackupCompletedEvent());
        dismiss();
        ToastUtils.showLoggedToast("Backup complete");
    }

    private void onBackupFailure() {
        dismiss();
        ToastUtils.showLoggedToast("Error making backup");
    }
}
