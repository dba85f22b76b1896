/*
 * Sheet announcing whether crash reporting is now on or off, read from SettingsSingleton's
 * analyticsFabric. Restart schedules RestartWorker and then closes every activity in the task.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;
import com.jalvavik.reddit_sync.workers.RestartWorker;

public class RestartDialog extends AbstractAlertDialogBottomSheet {
    @Override
    public String getActionText() {
        return "Restart";
    }

    @Override
    public void onAction() {
        // The work is enqueued first, while getActivity() still supplies a live context;
        // finishAffinity then closes this activity and those below it in the task.
        RestartWorker.enqueue(getActivity());
        getActivity().finishAffinity();
    }

    @Override
    public String getTitle() {
        return SettingsSingleton.settings().analyticsFabric ? "Crashlytics has been enabled" : "Crashlytics has been disabled";
    }

    @Override
    public String getLoadingMessage() {
        return "Restart to continue (this may take a few seconds)";
    }
}
