/*
 * Alert shown when Gfycat reports a video as missing; its "Open" action passes getTitleText() to
 * ActivityLauncher.openInBrowser and closes the sheet. getNegativeText returns null, so this sheet
 * supplies no negative label of its own.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import links.ActivityLauncher;

public class GfycatMissingSheet extends AbstractAlertDialogBottomSheet {

    @Override
    public String getSubtitle() {
        return "Open";
    }

    @Override
    public void dismiss2() {
        ActivityLauncher.openInBrowser(getActivity(), getTitleText());
        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "Gfycat thinks that video doesn't exist...";
    }

    @Override
    public String getLoadingMessage() {
        return "There is a chance the video was moved to their sister site, open in browser?";
    }

    @Override
    public String getNegativeText() {
        return null;
    }
}
