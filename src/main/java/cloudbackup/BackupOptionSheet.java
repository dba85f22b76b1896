/*
 * Asks whether to back up settings to the cloud. Confirming opens the backup progress sheet
 * through the parent fragment manager and then closes this prompt; the icon, title and button text
 * come from the overrides below.
 */
package cloudbackup;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;

public class BackupOptionSheet extends AbstractDeviceAlertDialogBottomSheet {

    @Override
    public int getIconResId() {
        return R.drawable.outline_backup_24;
    }

    @Override
    public String getTitle() {
        return "Cloud backup your settings?";
    }

    @Override
    public String getActionLabel() {
        return "Backup";
    }

    @Override
    public void onPositiveAction() {
        FragmentLauncher.startFragmentWithoutArgs(CloudBackupSheet.class, getParentFragmentManager());
        dismiss();
    }
}
