// Stand-in for Play Core's AppUpdateManager. There is no Play Store here: the info always says no
// update is available, no flow can start, and no install state ever changes.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import java.util.ArrayList;
import java.util.List;

public class AppUpdateManager {
    private final Context context;
    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // availableVersionCode is the installed versionCode here, or 0 if the lookup throws;
            // Play Core gives the version offered on Play.
            version = info.versionCode;
        } catch (Exception ignored) {
            // unknown package: version 0
        }
        return Task.forResult(new AppUpdateInfo(context.getPackageName(), version, UpdateAvailability.UPDATE_NOT_AVAILABLE));
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        // Listeners are stored but never called in this stub.
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<Void> completeUpdate() {
        return Task.forException(new IllegalStateException("No update has been downloaded"));
    }

    public boolean startUpdateForResult(AppUpdateInfo info, int type, Activity activity, int requestCode)
            throws android.content.IntentSender.SendIntentException {
        return false;
    }
}
