/*
 * A bottom-sheet text input prefilled with "Example" and hinted "Example hint"; showMessage toasts
 * the string it is given and dismisses the sheet.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleInputDialog extends AbstractInputDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleInputDialog().show(fragmentManager, SampleInputDialog.class.getSimpleName());
    }

    @Override
    public String getTitle() {
        return "Example input dialog";
    }

    @Override
    public String getInitialText() {
        return "Example";
    }

    @Override
    public String getHint() {
        return "Example hint";
    }

    @Override
    public void showMessage(String string) {
        // The toast prefixes the string, so "abc" shows as "Positive: abc".
        ToastUtils.showToastText(requireContext(), "Positive: " + string);
        dismiss();
    }
}
