/*
 * Settings screen for legacy layout options: newInstance puts the optional highlight key into the
 * arguments, and onCreatePreferences inflates cat_legacy before the base class's own setup runs.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Options kept from earlier versions of the layout.
 */
public class LegacyPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static LegacyPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        // Bundle.putString accepts null, so the arguments bundle is set even without a highlight.
        bundle.putString(HIGHLIGHT_ARG, highlight);

        LegacyPreferencesFragment legacyPreferencesFragment = new LegacyPreferencesFragment();
        legacyPreferencesFragment.setArguments(bundle);
        return legacyPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_legacy);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
