/*
 * Builds the dark-mode settings screen, where four radio-style options (follow, force off, force
 * on, auto) act as one exclusive choice. Each option's change handler writes all four booleans
 * through the SettingsSingleton editor and mirrors them on screen. It also enables the time picker
 * row only for auto and then asks NightHelper to reapply night mode. The picker row opens a
 * TimeRangeDialog. The chosen range arrives later as an Otto TimeRangeEvent in onTimeSet, which
 * stores the times both in the editor and in the in-memory settings and refreshes the row's
 * summary.
 */
package app.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.preferences.defaults.SyncRadioButtonPreference;

import app.dialogs.TimeRangeDialog;
import app.helpers.NightHelper;
import app.helpers.PreferenceHelper;

import app.events.TimeRangeEvent;

import app.bottomsheet.SheetFragmentBase;

import com.squareup.otto.Subscribe;

public class DarkModePreferencesFragment extends BasePreferencesFragment {

    /**
     * The key is stored under BasePreferencesFragment.HIGHLIGHT_ARG. The fragment reads it back
     * from its arguments after the system recreates it.
     */
    public static DarkModePreferencesFragment newInstance(String preferenceKey) {
        Bundle args = new Bundle();
        args.putString(BasePreferencesFragment.HIGHLIGHT_ARG, preferenceKey);

        DarkModePreferencesFragment fragment = new DarkModePreferencesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.cat_dark);

        // The auto flag is read from the account-scoped preferences opened under the name
        // "NightHelper". The picker starts disabled unless that flag is stored as true, and a
        // missing value counts as false.
        if (PreferenceHelper.getAccountPreferences("NightHelper").getBoolean("night_mode_auto", false) == false) {
            findPreference("dark_auto_picker").setEnabled(false);
        }

        // Set the start and end time summary text
        findPreference("dark_auto_picker").setSummary(
                String.format("%02d:%02d - %02d:%02d",
                        SettingsSingleton.settings().autoNightStartHour,
                        SettingsSingleton.settings().autoNightStartMin,
                        SettingsSingleton.settings().autoNightEndHour,
                        SettingsSingleton.settings().autoNightEndMin));

        findPreference("dark_auto_picker").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The dialog is shown on the activity's fragment manager, tagged with
                // SheetFragmentBase's simple class name. Returning true marks the click as
                // handled.
                TimeRangeDialog.newInstance(null, true).show(getActivity().getSupportFragmentManager(), SheetFragmentBase.class.getSimpleName());
                return true;
            }
        });

        // Each of the four handlers has the same shape. It sets its own key to true and the other
        // three to false, so exactly one mode stays selected. It updates each radio button through
        // setChecked2 to match, then calls NightHelper.updateNightMode(true) after the writes.
        findPreference("night_mode_follow").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.getEditor().putBoolean("night_mode_follow", true);
                ((SyncRadioButtonPreference) findPreference("night_mode_follow")).setChecked2(true);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_off", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_off")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_on", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_on")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_auto", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_auto")).setChecked2(false);
                findPreference("dark_auto_picker").setEnabled(false);

                NightHelper.updateNightMode(true);

                // Returning false makes the preference framework discard its own value change. The
                // selected state is then set only by the explicit editor writes and setChecked2
                // calls above.
                return false;
            }
        });

        findPreference("night_mode_force_off").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.getEditor().putBoolean("night_mode_follow", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_follow")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_off", true);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_off")).setChecked2(true);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_on", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_on")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_auto", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_auto")).setChecked2(false);
                findPreference("dark_auto_picker").setEnabled(false);

                NightHelper.updateNightMode(true);

                return false;
            }
        });

        findPreference("night_mode_force_on").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.getEditor().putBoolean("night_mode_follow", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_follow")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_off", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_off")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_on", true);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_on")).setChecked2(true);

                SettingsSingleton.getEditor().putBoolean("night_mode_auto", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_auto")).setChecked2(false);
                findPreference("dark_auto_picker").setEnabled(false);

                NightHelper.updateNightMode(true);

                return false;
            }
        });

        findPreference("night_mode_auto").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.getEditor().putBoolean("night_mode_follow", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_follow")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_off", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_off")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_force_on", false);
                ((SyncRadioButtonPreference) findPreference("night_mode_force_on")).setChecked2(false);

                SettingsSingleton.getEditor().putBoolean("night_mode_auto", true);
                ((SyncRadioButtonPreference) findPreference("night_mode_auto")).setChecked2(true);
                // Auto is the only mode that enables the time picker row. The other three handlers
                // disable it.
                findPreference("dark_auto_picker").setEnabled(true);

                NightHelper.updateNightMode(true);

                return false;
            }
        });
    }

    /**
     * Otto calls this for each TimeRangeEvent posted on a bus this object is registered with. The
     * event carries start and end as separate hour and minute ints.
     */
    @Subscribe
    public void onTimeSet(TimeRangeEvent timeRangeEvent) {

        // These keys persist the range through the shared editor.
        SettingsSingleton.getEditor().putInt("auto_night_start_hour", timeRangeEvent.startHour);
        SettingsSingleton.getEditor().putInt("auto_night_start_min", timeRangeEvent.startMin);
        SettingsSingleton.getEditor().putInt("auto_night_end_hour", timeRangeEvent.endHour);
        SettingsSingleton.getEditor().putInt("auto_night_end_min", timeRangeEvent.endMin);

        // Writing the in-memory settings as well makes the new times visible right away, both to
        // the summary below and to any other code reading SettingsSingleton.settings().
        SettingsSingleton.settings().autoNightStartHour = timeRangeEvent.startHour;
        SettingsSingleton.settings().autoNightStartMin = timeRangeEvent.startMin;
        SettingsSingleton.settings().autoNightEndHour = timeRangeEvent.endHour;
        SettingsSingleton.settings().autoNightEndMin = timeRangeEvent.endMin;

        // The format matches the one used in onCreatePreferences, so the summary reads the same
        // whether it was set at startup or after a pick.
        findPreference("dark_auto_picker").setSummary(
                String.format("%02d:%02d - %02d:%02d",
                        SettingsSingleton.settings().autoNightStartHour,
                        SettingsSingleton.settings().autoNightStartMin,
                        SettingsSingleton.settings().autoNightEndHour,
                        SettingsSingleton.settings().autoNightEndMin));
    }

}
