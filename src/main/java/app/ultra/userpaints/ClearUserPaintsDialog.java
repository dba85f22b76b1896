/*
 * Supplies the title, button text and icon for a shared alert sheet, and on the positive button
 * opens the progress sheet, then closes itself.
 */
package app.ultra.userpaints;

import app.bottomsheet.FragmentLauncher;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

/**
 * Confirmation step only. The server-side clear runs in ClearPaintsProgressDialog, which the
 * main action launches.
 */
public class ClearUserPaintsDialog extends AbstractDeviceAlertDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Clear all user paints?";
    }

    @Override
    public String getPositiveText() {
        return "Clear";
    }

    @Override
    public int getIconResId() {
        return R.drawable.outline_clear_24;
    }

    @Override
    public void onPositiveClick() {
        // The progress sheet goes through the parent fragment manager, so it is not a child of
        // this sheet and stays up when this one is dismissed right after.
        FragmentLauncher.startFragmentWithoutArgs(ClearPaintsProgressDialog.class, getParentFragmentManager());
        dismiss();
    }
}
