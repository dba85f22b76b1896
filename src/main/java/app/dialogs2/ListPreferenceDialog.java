/*
 * Radio-list bottom sheet that shows a ListPreference's choices, created through newInstance with
 * the preference key. loadArguments finds the preference through the target fragment and copies
 * its title, entries, values and current index. onViewsCreated hides the buttons and builds one
 * radio item per entry. Choosing an item checks only that one, maps its position to the matching
 * entry value, and stores the value if the change listener accepts it.
 */
package app.dialogs2;

import android.os.Bundle;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.ListPreference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;

public class ListPreferenceDialog extends AbstractRadioSelectionDialogBottomSheet {
    protected DialogPreference.TargetFragment dialogPreference;
    protected ListPreference listPreference;
    protected CharSequence dialogTitle;
    private String preferenceKey;

    protected int selectedIndex;
    protected CharSequence[] entries;
    protected CharSequence[] entryValues;

    public static ListPreferenceDialog newInstance(String _key) {
        final ListPreferenceDialog fragment = new ListPreferenceDialog();
        final Bundle b = new Bundle(1);
        b.putString("key", _key);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onViewsCreated() {
        requireView().findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_buttons).setVisibility(View.GONE);
        requireView().findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_items).setPadding(0, 0, 0, 0);

        // Items are added in entry order, so each item's index equals its entry index. If the
        // current value is not among the values, findIndexOfValue gives -1 and nothing starts
        // checked.
        for (int i = 0; i < entries.length; i++) {
            addItem(new Item(entries[i].toString(), i == selectedIndex));
        }
    }

    @Override
    public String getActionText() {
        return null;
    }

    @Override
    public void onItemSelected(Item item) {
        for (Item i : getItems()) {
            i.setChecked(false);
        }
        item.setChecked(true);
        refreshItems();

        // Relies on that order to turn the chosen item back into an index into entryValues.
        selectedIndex = indexOfItem(item);

        String value = entryValues[selectedIndex].toString();
        // callChangeListener lets the preference's listener veto the value. When it returns false
        // the setting stays unchanged, but the sheet still closes.
        if (listPreference.callChangeListener(value)) {
            listPreference.setValue(value);
        }

        dismiss();
    }

    @Override
    public void loadArguments() {
        preferenceKey = getArguments().getString("key");

        dialogPreference = (DialogPreference.TargetFragment) getTargetFragment();
        listPreference = (ListPreference) dialogPreference.findPreference(preferenceKey);

        dialogTitle = listPreference.getTitle();
        selectedIndex = listPreference.findIndexOfValue(listPreference.getValue());
        entries = listPreference.getEntries();
        entryValues = listPreference.getEntryValues();
    }

    @Override
    public void onPrimaryAction() {}

    @Override
    public void dismissSheet() {}

    @Override
    public String getTitle() {
        return dialogTitle.toString();
    }

    @Override
    public String getNegativeText() {
        return null;
    }
}
