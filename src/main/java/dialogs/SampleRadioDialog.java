/*
 * A three-row single-choice sheet that starts with "Tester" checked, marks itself async and
 * reveals its rows one second after creation. Selecting a row unchecks the rest, and Select or
 * Cancel logs a toast and dismisses.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleRadioDialog extends AbstractRadioSelectionDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleRadioDialog().show(fragmentManager, SampleRadioDialog.class.getSimpleName());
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
        // Exactly one item starts checked, matching the one-checked rule that onItemSelected
        // keeps.
        addItem(new Item("Tester", true));
        addItem(new Item("Not selected", false));
        addItem(new Item("Third", false));

        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed post can land after the sheet has closed, so showMainContent runs
                // only while the dialog is still showing.
                if (!isShowingDialog()) {
                    return;
                }
                showMainContent();
            }
        }, 1_000);
    }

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
        ToastUtils.showLoggedToast("Positive");
        dismiss();
    }

    @Override
    public void onNegativeAction() {
        ToastUtils.showLoggedToast("Negative");
        dismiss();
    }

    @Override
    public boolean isAsync() {
        // Returning true goes with the delayed showMainContent call in onViewsCreated.
        return true;
    }
}
