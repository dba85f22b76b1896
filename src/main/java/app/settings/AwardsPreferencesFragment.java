/*
 * Settings screen for how awards are drawn: newInstance puts the optional highlight key into the
 * arguments under the inherited HIGHLIGHT_ARG, and onCreatePreferences inflates cat_awards before
 * the base class's own setup runs.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * How awards on posts and comments are drawn.
 */
public class AwardsPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static AwardsPreferencesFragment newInstance(@Nullable String highlight) {
        // Bundle.putString accepts null, so a screen opened without a highlight still gets an
        // arguments bundle.
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        AwardsPreferencesFragment awardsPreferencesFragment = new AwardsPreferencesFragment();
        awardsPreferencesFragment.setArguments(bundle);
        return awardsPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_awards);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
