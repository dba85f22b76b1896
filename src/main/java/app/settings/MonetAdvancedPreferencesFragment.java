package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesMonetThemeFragment;

/**
 * Theme management: the preview, the theme colour, the colour overrides and saved themes, and fine
 * tuning of the colours taken from the wallpaper.
 */
public class MonetAdvancedPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static MonetAdvancedPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        MonetAdvancedPreferencesFragment monetAdvancedPreferencesFragment = new MonetAdvancedPreferencesFragment();
        monetAdvancedPreferencesFragment.setArguments(bundle);
        return monetAdvancedPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_monet_advanced);
        super.onCreatePreferences(savedInstanceState, rootKey);

        // The theme colour row opens the colour screen in this screen's place in the wrapper; Back
        // comes back here, as the wrapper leads the activity's back navigation.
        findPreference("monet_manual_theme_color").setOnPreferenceClickListener(preference -> {
            getParentFragment().getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(getParentFragment()).commit();
            getParentFragmentManager().beginTransaction()
                    .replace(R.id.content, PreferencesMonetThemeFragment.newInstance())
                    .addToBackStack(null)
                    .commit();
            return true;
        });
    }
}
