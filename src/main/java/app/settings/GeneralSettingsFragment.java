/*
 * Shows the general settings screen from cat_general. In tablet mode it hides the drawer and
 * bottom-bar entries. It opens the icon picker and the drawer header picker, and it keeps the
 * swipe sensitivity summary in step with the chosen value. A header picked in the dialog comes
 * back as a bus event and is written to storage. getPreferenceItems supplies the base class with a
 * default for the main floating button action.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.SelectHeaderDialogFragment;
import com.squareup.otto.Subscribe;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.IconPickerSheet;
import dd.HeaderSelectedEvent;

import java.util.ArrayList;
import java.util.Collections;

public class GeneralSettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static GeneralSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        GeneralSettingsFragment generalSettingsFragment = new GeneralSettingsFragment();
        generalSettingsFragment.setArguments(bundle);
        return generalSettingsFragment;
    }

    /**
     * Finds the label by position: the value's index in swipe_sens selects the entry at the same
     * index in swipe_sens_labels, so both arrays must keep the same length and order. A null
     * newValue falls back to the current value. For example, "1.00" is looked up as "1.0", and if
     * that is the third entry the summary becomes labels[2]. A value missing from the array gives
     * index -1, and the array access throws.
     */
    private void updateSwipeSensitivityLabel(@NonNull ListPreference multiListPreference, @Nullable Object newValue) {
        String[] swipeSensitivityLabels = getResources().getStringArray(R.array.swipe_sens_labels);
        ArrayList<String> swipeSensitity = new ArrayList<>();
        Collections.addAll(swipeSensitity, getResources().getStringArray(R.array.swipe_sens));

        if (newValue == null) {
            newValue = multiListPreference.getValue();
        }

        int index = swipeSensitity.indexOf(newValue.equals("1.00") ? "1.0" : newValue);
        multiListPreference.setSummary(swipeSensitivityLabels[index]);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_general);
        super.onCreatePreferences(savedInstanceState, rootKey);

        // In tablet mode the drawer and bottom-bar entries are hidden rather than removed, so
        // their stored values stay as they are.
        if (isTabletMode()) {
            findPreference("drawer").setVisible(false);
            findPreference("bottom").setVisible(false);
        }

        findPreference("icon_preference").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                FragmentLauncher.startFragmentWithoutArgs(IconPickerSheet.class, getParentFragmentManager());
                return true;
            }
        });

        findPreference("drawer_header").setOnPreferenceClickListener(preference -> {
            // Passes the current drawerHeader setting to the dialog. The chosen header comes back
            // through onHeaderSelected, not through a return value here.
            SelectHeaderDialogFragment.newInstance(SettingsSingleton.settings().drawerHeader)
                    .show(getParentFragmentManager(), SelectHeaderDialogFragment.TAG);
            return true;
        });

        // Sets the summary once from the stored value at creation, before any change event has
        // fired.
        updateSwipeSensitivityLabel((ListPreference)findPreference("swipe_sens"), null);
        findPreference("swipe_sens").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The entry value arrives as a string and is parsed into the in-memory float;
                // parseFloat throws on a non-numeric value. Returning true then lets the
                // preference persist the string itself.
                SettingsSingleton.settings().swipeSensitivity = Float.parseFloat((String) newValue);
                updateSwipeSensitivityLabel((ListPreference)preference, newValue);
                return true;
            }
        });
    }

    /** The header picker copied the picked image: it becomes the drawer header. */
    @Subscribe
    public void onHeaderSelected(HeaderSelectedEvent event) {
        // Only storage is written here; this method does not touch the in-memory drawerHeader
        // field.
        SettingsSingleton.editor().putString("drawer_header", event.path);
    }

    @Override
    public PreferenceDefault[] getPreferenceItems() {
        // A single default entry: "main_fab_action" has the default "0", with its labels taken
        // from the fab_labels array.
        return new PreferenceDefault[] {
                new PreferenceDefault("main_fab_action", "0", R.array.fab_labels)
        };
    }
}
