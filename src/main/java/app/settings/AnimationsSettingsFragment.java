/*
 * Shows the animation settings screen inflated from cat_animations and adds no handlers of its
 * own. newInstance passes the optional highlight key through the arguments bundle.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

public class AnimationsSettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static AnimationsSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        AnimationsSettingsFragment animationsSettingsFragment = new AnimationsSettingsFragment();
        animationsSettingsFragment.setArguments(bundle);
        return animationsSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is inflated before the base implementation runs, so the base class works on the
        // complete preference hierarchy.
        addPreferencesFromResource(R.xml.cat_animations);
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
