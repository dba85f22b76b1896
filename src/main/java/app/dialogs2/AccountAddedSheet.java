/*
 * Asks, right after an account is added, whether to run setup for it or skip setup. Both choices
 * mark a settings reload as pending and then pass the activity to AppRestarter, either to start
 * setup or to skip it, and then close the sheet.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.helpers.AppRestarter;
import app.settings.SettingsReloader;

public class AccountAddedSheet extends AbstractDeviceAlertDialogBottomSheet {

    @Override
    public void onContentReady() {
        super.onContentReady();
        // Turned off so the sheet can only be left through one of its two actions, and each of
        // them sets the reload flag.
        setCancelable(false);
    }

    @Override
    public int getIconResId() {
        return R.drawable.outline_settings_24;
    }

    @Override
    public boolean shouldPlayIconAnimation() {
        return true;
    }

    @Override
    public String getSubtitle() {
        return "Start setup";
    }

    @Override
    public void dismiss2() {
        // The pending flag is set before AppRestarter is called, so it is already in place
        // whatever the restart path does.
        SettingsReloader.setPending(true);
        AppRestarter.startSetup(getActivity());

        dismiss();
    }

    @Override
    public String getTitle() {
        return "Account added";
    }

    @Override
    public String getLoadingMessage() {
        return "Each account you add to Sync has its own settings. Would you like to run setup for this account? (recommended)";
    }

    @Override
    public String getNegativeText() {
        return "Skip";
    }

    @Override
    public void dismissSheet() {
        SettingsReloader.setPending(true);
        AppRestarter.skipSetup(getActivity());
        dismiss();
    }
}
