/*
 * Settings screen for miscellaneous options: newInstance puts the optional highlight key into the
 * arguments, and onCreatePreferences inflates cat_other before the base class's own setup runs.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Options that fit no other screen.
 */
public class OtherPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static OtherPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        // Bundle.putString accepts null, so a screen opened without a highlight still has
        // arguments.
        bundle.putString(HIGHLIGHT_ARG, highlight);

        OtherPreferencesFragment otherPreferencesFragment = new OtherPreferencesFragment();
        otherPreferencesFragment.setArguments(bundle);
        return otherPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_other);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
