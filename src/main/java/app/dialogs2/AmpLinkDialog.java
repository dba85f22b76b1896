/*
 * Alert sheet for an AMP link held in getTitleText(). Bypass opens the address that follows
 * "/amp/s/" as a new https link. Ignore opens the original link unchanged, so both choices open
 * something.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import links.LinkOpener;

/**
 * Dialog warning the user about an amp link
 */
public class AmpLinkDialog extends AbstractAlertDialogBottomSheet {
    @Override
    public String getActionText() {
        return "Bypass";
    }

    @Override
    public void onAction() {
        LinkOpener.open(requireContext(), "https://" + getTitleText().split("/amp/s/")[1]);
        dismiss();
    }

    @Override
    public String getTitle() {
        return "AMP link detected";
    }

    @Override
    public String getLoadingMessage() {
        return "This looks like an AMP link. Would you like Sync to try and bypass this for you?";
    }

    @Override
    public String getNegativeText() {
        return "Ignore";
    }

    @Override
    public void dismissSheet() {
        // The Ignore path still opens the link, just without stripping anything.
        LinkOpener.open(requireContext(), getTitleText());
        dismiss();
    }
}
