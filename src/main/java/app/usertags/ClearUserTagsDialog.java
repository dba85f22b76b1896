/*
 * Confirmation sheet asking whether to clear all user tags. Confirming launches ClearUserTagsTask,
 * which does the clearing, and then closes this sheet.
 */
package app.usertags;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;

public class ClearUserTagsDialog extends AbstractDeviceAlertDialogBottomSheet {
    @Override
    public int getIconResId() {
        return R.drawable.outline_clear_24;
    }

    @Override
    public String getSubtitle() {
        return "Clear";
    }

    @Override
    public void dismiss2() {
        // The task sheet takes no arguments because it gathers the account details itself.
        FragmentLauncher.startFragmentWithoutArgs(ClearUserTagsTask.class, getFragmentManager());
        dismissSheet();
    }

    @Override
    public String getTitle() {
        return "Clear all user tags?";
    }
}
