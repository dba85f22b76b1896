/*
 * An alert sheet like SampleAlertDialog with a shorter message and a second handler:
 * getPositiveText supplies the label "Neutral" and onSecondaryAction toasts "Neutral". Both
 * onPositiveAction and onSecondaryAction dismiss the sheet after their toast.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleNeutralAlertDialog extends AbstractAlertDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleNeutralAlertDialog().show(
            fragmentManager,
            SampleNeutralAlertDialog.class.getSimpleName()
        );
    }

    @Override
    public String getActionText() {
        return "Submit";
    }

    @Override
    public void onPositiveAction() {
        ToastUtils.showToastText(requireContext(), "Positive");
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Example alert dialog";
    }

    @Override
    public String getLoadingMessage() {
        return "Example text would go here describing the action";
    }

    @Override
    public String getPositiveText() {
        return "Neutral";
    }

    /**
     * Unlike SampleAlertDialog, this override adds a second handler, toasting "Neutral" instead of
     * "Positive" before dismissing.
     */
    @Override
    public void onSecondaryAction() {
        ToastUtils.showToastText(requireContext(), "Neutral");
        dismiss();
    }
}
