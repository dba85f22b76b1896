/*
 * Shows the experimental settings screen inflated from cat_experimental and adds no handlers of
 * its own. newInstance passes the optional highlight key through the arguments bundle.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

public class ExperimentalSettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static ExperimentalSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        ExperimentalSettingsFragment experimentalSettingsFragment = new ExperimentalSettingsFragment();
        experimentalSettingsFragment.setArguments(bundle);
        return experimentalSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated first, so the base onCreatePreferences called next works on these
        // preferences.
        addPreferencesFromResource(R.xml.cat_experimental);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
