/*
 * A bottom-sheet alert with a fixed title, message and "Submit" action; the static show adds a new
 * instance to the given FragmentManager, and the positive action toasts "Positive" before closing
 * the sheet.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractAlertDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleAlertDialog extends AbstractAlertDialogBottomSheet {
    /**
     * The simple class name is the fragment tag, so a FragmentManager lookup by that tag finds
     * this sheet.
     */
    public static void show(FragmentManager fragmentManager) {
        new SampleAlertDialog().show(
                fragmentManager,
                SampleAlertDialog.class.getSimpleName()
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
        return "Example text would go here describing the action. I think a normal message would probably be a little longer.";
    }
}
