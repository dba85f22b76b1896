/*
 * Tablet settings screen. B3 passes the tablet XML to s3, lets the base class wire the
 * rail_gravity summary, and ties the visibility of tablet_options and tablet_options_2 to the
 * tablet_mode switch, starting from isTabletMode and then following each new value.
 */
package app.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;

public class TabletPreferencesFragment extends BasePreferencesFragment {
    public static TabletPreferencesFragment newInstance(String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);
        TabletPreferencesFragment tabletPreferencesFragment = new TabletPreferencesFragment();
        tabletPreferencesFragment.setArguments(bundle);
        return tabletPreferencesFragment;
    }

    @Override
    public void B3(Bundle savedInstanceState, String rootKey) {
        s3(R.xml.cat_tablet);

        // Called after s3, so setupPreferences can find rail_gravity through findPreference.
        super.B3(savedInstanceState, rootKey);

        findPreference("tablet_options").setVisible(isTabletMode());
        findPreference("tablet_options_2").setVisible(isTabletMode());
        findPreference("tablet_mode").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object new_pref) {
                // The incoming Boolean sets visibility before the value is stored, so the options
                // show or hide at once; returning true lets the switch keep it.
                findPreference("tablet_options").setVisible((Boolean) new_pref);
                findPreference("tablet_options_2").setVisible((Boolean) new_pref);
                return true;
            }
        });
    }

    @Override
    public PreferenceDefault[] getPreferenceItems() {
        // rail_gravity's stored index defaults to "0", so before any choice is made its summary is
        // the first entry of rail_gravity_labels.
        PreferenceDefault[] defaults = {
                new PreferenceDefault("rail_gravity", "0" , R.array.rail_gravity_labels)
        };

        return defaults;
    }
}
