package app.helpers;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * Runs a flexible in-app update check and listens for install state. checkForUpdate must run
 * first, because it sets appUpdateManager, which every other method uses.
 */
public class AppUpdateHelper implements InstallStateUpdatedListener {

    private AppUpdateManager appUpdateManager;
    private int requestCode = 1001;

    public static void handleUpdateInfo(AppUpdateHelper appUpdateHelper, Activity activity, AppUpdateInfo appUpdateInfo) {
        appUpdateHelper.startUpdate(activity, appUpdateInfo);
    }

    private void startUpdate(Activity activity, AppUpdateInfo appUpdateInfo) {
        // The flexible flow starts only for UPDATE_AVAILABLE. Its result comes back to the
        // activity with requestCode 1001.
        if (appUpdateInfo.c() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // If the flow cannot start, nothing is retried and nothing is reported.
                appUpdateManager.startUpdateForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, requestCode);
            } catch (Exception ignored) {
                // The update flow could not be started; nothing else to do
            }
        } else if (appUpdateInfo.c() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdateManager.completeUpdate();
        } else {
            // No update to download, so no install state will follow
            appUpdateManager.unregisterListener(this);
        }
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.c() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate();
        }
    }

    public void checkForUpdate(Activity activity) {
        // The manager is created on the first check and reused afterwards, so the listener is
        // registered only once.
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(activity);
            // This helper is registered as the install-state listener on the same manager that
            // sends the info request.
            appUpdateManager.registerListener(this);
        }
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(new AppUpdateSuccessListener(this, activity));
    }
}
