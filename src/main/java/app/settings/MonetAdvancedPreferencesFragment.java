package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Fine tuning of the colours taken from the wallpaper.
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
    }
}
