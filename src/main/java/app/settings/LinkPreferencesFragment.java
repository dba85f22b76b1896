package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvavik.reddit_sync.pro.R;

/**
 * How links open: in the default browser or in the browser picked as preferred.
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
        super.onCreatePreferences(savedInstanceState, rootKey);
    }
}
