/*
 * Alert sheet that explains data saving mode. On Disable it turns the mode off in
 * SettingsSingleton, shows a toast and restarts the app through AppRestarter.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.helpers.AppRestarter;
import app.ui.ToastUtils;

public class DisableDataSavingDialog extends AbstractAlertDialogBottomSheet {
    @Override
    public String getActionText() {
        return "Disable";
    }

    @Override
    public void onAction() {
        // The setting is changed before the restart so the restarted app starts with data saving
        // already off.
        SettingsSingleton.getInstance().disableDataSaving();
        ToastUtils.showToastText(getActivity(), "Data saving disabled");
        AppRestarter.restart(getActivity());
    }

    @Override
    public String getTitle() {
        return "Data saving mode";
    }

    @Override
    public String getLoadingMessage() {
        return "Data saving mode will disable all image previews & thumbnails loading automatically and where possible switch to lower video quaility.";
    }
}
