package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BypassActivity;

/**
 * How links open: in the default browser or in the browser picked as preferred, and the domains
 * that always open in the browser (the bypass list, edited on its own screen).
 */
public class LinkPreferencesFragment extends BasePreferencesFragment {

    @NonNull
    public static LinkPreferencesFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        LinkPreferencesFragment linkPreferencesFragment = new LinkPreferencesFragment();
        linkPreferencesFragment.setArguments(bundle);
        return linkPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_links);
        findPreference("links_bypass").setOnPreferenceClickListener(preference -> {
            getActivity().startActivity(BypassActivity.createIntent(getActivity()));
            return true;
        });
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
