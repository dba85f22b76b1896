/*
 * Alert sheet shown after an app update that displays a fixed version string as its message. Its
 * action opens a changelog thread through LinkOpener and closes the sheet, and the negative button
 * reads "Close".
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractDeviceAlertDialogBottomSheet;

import links.LinkOpener;

public class ChangelogSheet extends AbstractDeviceAlertDialogBottomSheet {

    @Override
    public int getIconResId() {
        return R.drawable.outline_system_update_alt_24;
    }

    @Override
    public String getSubtitle() {
        return "View changelog";
    }

    @Override
    public void dismiss2() {
        LinkOpener.openLink(getActivity(), "/r/redditsync/comments/11529s5");
        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "Sync has updated!";
    }

    @Override
    public String getLoadingMessage() {
        return "Version v23.02.18-12:19 (23026)";
    }

    @Override
    public String getNegativeText() {
        return "Close";
    }
}
