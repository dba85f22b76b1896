/*
 * Warns that a shared link contains "%5C_" and offers two outcomes, both of which open the link
 * taken from getTitleText(). The positive button opens a repaired copy, while the negative path
 * opens it unchanged.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import links.LinkOpener;

public class EscapedUnderscoreSheet extends AbstractAlertDialogBottomSheet {
    @Override
    public String getButtonText() {
        return "Fix";
    }

    @Override
    public void onPositiveClick() {
        // Open the link with "%5C_" replaced by a plain underscore
        LinkOpener.openLink(requireContext(), getTitleText().replaceAll("%5C_", "_"));
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Escaped underscore detected";
    }

    @Override
    public String getLoadingMessage() {
        return "It looks like someone has shared a link that might not work as expected. Would you like Sync to try and fix this for you?";
    }

    @Override
    public String getNegativeText() {
        return "Ignore";
    }

    @Override
    public void dismissSheet() {
        // Declining still opens the link, just without the underscore repair.
        LinkOpener.openLink(requireContext(), getTitleText());
        dismiss();
    }
}
