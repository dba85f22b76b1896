/*
 * Bottom-sheet radio list for choosing a typeface stored under a preference key from newInstance.
 * loadArguments finds the index of the stored value in the values array, and onViewsCreated shows
 * each label drawn in the typeface its value selects. A tap saves that value, reloads settings,
 * rebinds a preview preference on the target fragment when one exists, and dismisses the sheet.
 */
package fonts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;

import androidx.preference.DialogPreference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.preferences.custom.ViewTypePreviewPreference;
import com.jalvavik.reddit_sync.ui.util.spans.CustomTypefaceSpan;

import app.helpers.TypefaceManager;

public class TypefaceDialog extends AbstractRadioSelectionDialogBottomSheet {
    protected String[] labels;
    protected String[] values;
    protected int selectedIndex = -1;
    protected DialogPreference.TargetFragment preference;
    private String preferenceKey;

    /**
     * The span covers the whole label, so each option is shown entirely in its own font.
     */
    private static SpannableString buildTypefaceText(String text, Typeface typeface) {
        SpannableString spannableString1 = new SpannableString(text);
        spannableString1.setSpan(new CustomTypefaceSpan(null, typeface), 0, spannableString1.length(), 18);
        return spannableString1;
    }

    public static TypefaceDialog newInstance(String prefernceKey) {
        TypefaceDialog fragment = new TypefaceDialog();

        Bundle args = new Bundle(1);
        args.putString("key", prefernceKey);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void loadArguments() {
        this.preferenceKey = getArguments().getString("key");
        this.preference = (DialogPreference.TargetFragment) getTargetFragment();

        labels = getActivity().getResources().getStringArray(R.array.typeface);
        values = getActivity().getResources().getStringArray(R.array.typeface_values);

        // The stored int is compared as text with the values array; a value matching no entry
        // makes loading throw below.
        String value = Integer.toString(SettingsSingleton.prefs().getInt(preferenceKey));

        // Find which value is selected
        for (int a = 0; a < values.length; a++) {
            if (values[a].equalsIgnoreCase(value)) {
                selectedIndex = a;
            }
        }

        if (selectedIndex == -1) {
            throw new RuntimeException("Could not find selected value");
        }
    }

    @Override
    public void onViewsCreated() {
        requireView().findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_buttons).setVisibility(View.GONE);
        requireView().findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_items).setPadding(0, 0, 0, 0);

        for (int a = 0; a < labels.length; a++) {
            // Values must be integer strings, since each is parsed to pick a typeface from
            // TypefaceManager; a non-numeric entry throws NumberFormatException here.
            SpannableString text = buildTypefaceText(labels[a], TypefaceManager.getTypeface(Integer.parseInt(values[a])));

            boolean selected = (a == selectedIndex);

            Item item = new Item(text, selected);
            addItem(item);
        }
    }

    @Override
    public String getTitle() {
        return "Select typeface";
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getNegativeText() {
        return null;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void setSelectionListener(Item item) {
        // All items are unchecked before the tapped one is checked, keeping exactly one selection.
        for (Item i : getItems()) {
            i.setChecked(false);
        }

        item.setChecked(true);
        refreshItems();

        selectedIndex = indexOfItem(item);
        String val = values[selectedIndex];

        // The value is saved under the key read in loadArguments; the reload makes the new
        // typeface visible to the preview bound next.
        SettingsSingleton.prefs().putString(preferenceKey, val);
        SettingsSingleton.reload();

        // The preview is refreshed only when the target fragment holds a preference with that tag
        // of the expected type.
        if (preference.findPreference(ViewTypePreviewPreference.TAG) instanceof ViewTypePreviewPreference) {
            ((ViewTypePreviewPreference) preference.findPreference(ViewTypePreviewPreference.TAG)).bindPreviewHolder();
        }
        dismiss();
    }
}
