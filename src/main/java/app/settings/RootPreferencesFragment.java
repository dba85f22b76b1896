/*
 * Top-level settings screen: newInstance puts the optional highlight key into the arguments under
 * HIGHLIGHT_ARG, and onCreatePreferences inflates cat_root, then runs the base class's setup.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * The top of the settings: one row per settings screen, each opening that screen.
 */
public class RootPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static RootPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        // Bundle.putString accepts null, so the arguments bundle exists even with no highlight.
        bundle.putString(HIGHLIGHT_ARG, highlight);

        RootPreferencesFragment rootPreferencesFragment = new RootPreferencesFragment();
        rootPreferencesFragment.setArguments(bundle);
        return rootPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_root);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
