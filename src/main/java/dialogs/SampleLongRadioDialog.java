/*
 * A single-choice sheet with 200 unchecked rows to exercise a long list; selecting a row makes it
 * the only checked one, and Select or Cancel each log a toast and dismiss.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleLongRadioDialog extends AbstractRadioSelectionDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleLongRadioDialog().show(fragmentManager, SampleLongRadioDialog.class.getSimpleName());
    }

    @Override
    public String getTitle() {
        return "Example selection dialog";
    }

    @Override
    public String getActionText() {
        return "Select";
    }

    @Override
    public String getNegativeText() {
        return "Cancel";
    }

    @Override
    public void onViewsCreated() {
        // Labels run from "Tester: 0" to "Tester: 199"; none starts checked, so nothing is
        // selected until a row is tapped.
        for (int x = 0; x < 200; x++) {
            addItem(new Item("Tester: " + x, false));
        }
    }

    /**
     * Clearing every item before checking the chosen one leaves exactly one checked, and
     * refreshItems redraws the list to show it.
     */
    @Override
    public void onItemSelected(Item item) {
        // Uncheck all items
        for (Item i : getItems()) {
            i.setChecked(false);
        }

        // Check the one we want
        item.setChecked(true);

        // Refresh in the UI
        refreshItems();
    }

    @Override
    public void onPositiveAction() {
        ToastUtils.showLoggedToast("Selected");
        dismiss();
    }

    @Override
    public void onNegativeAction() {
        ToastUtils.showLoggedToast("Negative");
        dismiss();
    }
}
