/*
 * Alert shown when the Reddit servers report problems. Its "View details" action opens a status
 * page in the browser using getContext() and closes the sheet, and the negative button reads
 * "Close".
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import links.ActivityLauncher;

public class ServerStatusSheet extends AbstractAlertDialogBottomSheet {

    @Override
    public String getSubtitle() {
        return "View details";
    }

    @Override
    public void dismiss2() {
        ActivityLauncher.openInBrowser(getContext(), "https://reddit.statuspage.io");
        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "The Reddit servers are having issues...";
    }

    @Override
    public String getLoadingMessage() {
        return "You might be able to still use Sync but things might be a little broken for now";
    }

    @Override
    public String getNegativeText() {
        return "Close";
    }
}
