/*
 * Bottom sheet shown once settings are restored. It cannot be cancelled, and its Restart button
 * reloads the settings and then restarts the app from the current activity.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.settings.SettingsReloader;
import app.helpers.AppRestarter;

public class SettingsRestoredDialog extends AbstractDeviceAlertDialogBottomSheet {

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Set after the base setup so that back and outside touches no longer close the sheet,
        // which leaves Restart as the way out.
        setCancelable(false);
    }

    @Override
    public int getIconResId() {
        return R.drawable.outline_settings_24;
    }

    @Override
    public String getActionText() {
        return "Restart";
    }

    @Override
    public void onPrimaryAction() {
        SettingsReloader.reload(false);
        AppRestarter.restart(getActivity());
    }

    @Override
    public String getTitle() {
        return "Settings restored";
    }

    @Override
    public String getLoadingMessage() {
        return null;
    }

    @Override
    public String getNegativeText() {
        return null;
    }
}
