/*
 * Bottom-sheet radio list for choosing a relative text size stored under a preference key passed
 * in through newInstance. loadArguments reads the label and value arrays and finds the index of
 * the stored value; onViewsCreated then renders each label at the pixel size it stands for.
 * Tapping an item saves its value, reloads settings, refreshes a preview preference on the target
 * fragment if one exists, and closes the sheet. A target fragment must be set before showing,
 * since it is cast in loadArguments and used on selection.
 */
package fonts;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import androidx.preference.DialogPreference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractRadioSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.preferences.custom.ViewTypePreviewPreference;

import app.fonts.MarkdownFormatter;
import app.helpers.DisplayUtils;

import org.apache.commons.lang3.StringUtils;

public class FontSizeDialog extends AbstractRadioSelectionDialogBottomSheet {
    protected String[] labels;
    protected String[] values;
    protected int selectedIndex = -1;
    protected DialogPreference.TargetFragment preference;
    private String preferenceKey;

    /**
     * Scales from the current fontSize setting through the MarkdownFormatter size helpers, with
     * Header at a fixed size. Matching is case-insensitive; a label with no branch here throws.
     */
    private static int getSizeForLabel(String label) {
        if (StringUtils.equalsIgnoreCase("Regular", label)) {
            return DisplayUtils.toPx(MarkdownFormatter.regularSize(SettingsSingleton.settings().fontSize));
        } else if (StringUtils.equalsIgnoreCase("Medium", label)) {
            return DisplayUtils.toPx(MarkdownFormatter.mediumSize(SettingsSingleton.settings().fontSize));
        } else if (StringUtils.equalsIgnoreCase("Large", label)) {
            return DisplayUtils.toPx(MarkdownFormatter.largeSize(SettingsSingleton.settings().fontSize));
        } else if (StringUtils.equalsIgnoreCase("Extra large", label)) {
            return DisplayUtils.toPx(MarkdownFormatter.extraLargeSize(SettingsSingleton.settings().fontSize));
        } else if (StringUtils.equalsIgnoreCase("Huge", label)) {
            return DisplayUtils.toPx(MarkdownFormatter.hugeSize(SettingsSingleton.settings().fontSize));
        } else if (StringUtils.equalsIgnoreCase("Header", label)) {
            return DisplayUtils.toPx(MarkdownFormatter.headerSize());
        }

        throw new RuntimeException("Unsupported size");
    }

    private static SpannableString buildSizedText(String text, int size) {
        SpannableString spannableString1 = new SpannableString(text);

        spannableString1.setSpan(new AbsoluteSizeSpan(size), 0, spannableString1.length(), 18);
        return spannableString1;
    }

    public static FontSizeDialog newInstance(String prefernceKey) {
        FontSizeDialog fragment = new FontSizeDialog();

        // The key travels in the arguments bundle so it survives fragment recreation;
        // loadArguments reads it back under the same "key" name.
        Bundle args = new Bundle(1);
        args.putString("key", prefernceKey);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void loadArguments() {
        this.preferenceKey = getArguments().getString("key");
        this.preference = (DialogPreference.TargetFragment) getTargetFragment();

        labels = getActivity().getResources().getStringArray(R.array.typeface_sizes);
        values = getActivity().getResources().getStringArray(R.array.typeface_sizes_values);

        // The stored int is turned into text so it can be compared with the string values array.
        String value = Integer.toString(SettingsSingleton.prefs().getInt(preferenceKey));

        // Find which value is selected
        for (int a = 0; a < values.length; a++) {
            // No break, so if values repeat, the last match wins.
            if (values[a].equalsIgnoreCase(value)) {
                selectedIndex = a;
            }
        }

        // A stored value absent from the array makes loading fail outright instead of showing
        // nothing checked.
        if (selectedIndex == -1) {
            throw new RuntimeException("Could not find selected value");
        }
    }

    @Override
    public void onViewsCreated() {
        // Buttons are hidden; a tap on an item saves and closes the sheet by itself.
        requireView().findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_buttons).setVisibility(View.GONE);
        requireView().findViewById(R.id.abstract_radio_selection_dialog_bottom_sheet_items).setPadding(0, 0, 0, 0);

        for (int a = 0; a < labels.length; a++) {
            // Each label is drawn at its own size to preview the result; labels and values must
            // share one order, since the index chosen here picks the value later.
            SpannableString text = buildSizedText(labels[a], getSizeForLabel(labels[a]));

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
        for (Item i : getItems()) {
            i.setChecked(false);
        }

        item.setChecked(true);
        refreshItems();

        // The item's position matches the array order used when items were added, so it indexes
        // values directly.
        selectedIndex = indexOfItem(item);
        String val = values[selectedIndex];

        // Settings are reloaded right after saving so the preview rebound below reads the new
        // size.
        SettingsSingleton.prefs().putString(preferenceKey, val);
        SettingsSingleton.reload();

        if (preference.findPreference(ViewTypePreviewPreference.TAG) instanceof ViewTypePreviewPreference) {
            ((ViewTypePreviewPreference) preference.findPreference(ViewTypePreviewPreference.TAG)).bindPreviewHolder();
        }
        dismiss();
    }
}
