/*
 * Confirmation sheet that deletes the app's Firebase installation ID and then restarts the app.
 * dismiss2 starts the asynchronous delete with success and failure forwarders built with this
 * sheet, and notifySuccess and notifyFailure route the outcome to the matching private handler.
 * The sheet stays open until one of those handlers calls dismissDialog.
 */
package app.dialogs2;

import com.google.firebase.installations.FirebaseInstallations;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.helpers.AppRestarter;
import app.ui.ToastUtils;

public class DeleteInstallIdSheet extends AbstractAlertDialogBottomSheet {

    /**
     * Static entry point that hands a successful delete result to the given sheet.
     */
    public static void notifySuccess(DeleteInstallIdSheet view, Void result) {
        view.onDeleteSucceeded(result);
    }

    /**
     * Static entry point that hands the delete failure to the given sheet.
     */
    public static void notifyFailure(DeleteInstallIdSheet view, Exception e) {
        view.onDeleteFailed(e);
    }

    @Override
    public String getSubtitle() {
        return "Delete ID and restart";
    }

    @Override
    public void dismiss2() {
        // delete() returns a Task whose listeners run when it completes, so dismiss2 itself does
        // not close the sheet.
        FirebaseInstallations.getInstance().delete()
                .addOnSuccessListener(new SuccessForwarder(this)).addOnFailureListener(new FailureForwarder(this));
    }

    private void deleteIdAndRestart() {
        ToastUtils.showToastText(getContext(), "ID deleted");
        AppRestarter.restart(getActivity());
        dismissDialog();
    }

    /**
     * Success ends with toast, restart, then close. Failure shows a toast and closes without
     * restarting.
     */
    private void onDeleteSucceeded(Void result) {
        deleteIdAndRestart();
    }

    private void onDeleteFailed(Exception e) {
        ToastUtils.showToastText(getContext(), "Could not delete ID: " + e.getMessage());
        dismissDialog();
    }

    @Override
    public String getTitle() {
        return "Delete Firebase installation ID?";
    }

    @Override
    public String getLoadingMessage() {
        // The ID shown in the message is taken from getTitleText().
        String installationId = getTitleText();
        String installationIdMessage = "Your current anonymous ID is: " + installationId;
        return "" + installationIdMessage;
    }
}
