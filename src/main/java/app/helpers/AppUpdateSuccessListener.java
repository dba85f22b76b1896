/*
 * Receives the result of the app-update info task, casts it to AppUpdateInfo and passes it, with
 * the stored helper and activity, to AppUpdateHelper.handleUpdateInfo, which starts, completes or
 * drops an update.
 */
package app.helpers;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final Activity activity;
    public final AppUpdateHelper updater;

    public AppUpdateSuccessListener(AppUpdateHelper appUpdateHelper, Activity activity) {
        this.updater = appUpdateHelper;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateHelper.handleUpdateInfo(this.updater, this.activity, (AppUpdateInfo) obj);
    }
}
