/*
 * Sheet that cannot be cancelled, telling the user an item is already purchased. Restore opens
 * PreferencesActivity on its purchases screen; both Restore and the negative button dismiss the
 * sheet and finish the host activity. Either choice therefore leaves the current screen.
 */
package app.dialogs2;

import android.content.Intent;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

/**
 * Dialog offering to restore an item that is already purchased
 */
public class RestorePurchaseDialog extends AbstractAlertDialogBottomSheet {
    @Override
    public void onContentReady() {
        // Blocks back-press and outside-tap dismissal, so only the two buttons can close the
        // sheet.
        setCancelable(false);
    }

    @Override
    public String getActionText() {
        return "Restore";
    }

    @Override
    public void onAction() {
        // Try to restore
        Intent intent = new Intent(getActivity(), PreferencesActivity.class);
        // The "mode" extra, taken from the PURCHASES integer resource, selects the purchases
        // screen.
        intent.putExtra("mode", getResources().getInteger(R.integer.PURCHASES));
        getActivity().startActivity(intent);

        // Hide dialog
        dismiss();
        // The host activity finishes after the new one starts, so going back does not return to
        // it.
        getActivity().finish();
    }

    @Override
    public String getTitle() {
        return "Already purchased";
    }

    @Override
    public String getLoadingMessage() {
        return "Google Play is reporting that you have already purchased this item. Would you like to restore your purchase?";
    }

    @Override
    public void dismissSheet() {
        // Hide dialog
        dismiss();
        getActivity().finish();
    }
}
