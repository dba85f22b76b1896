/*
 * Shows the filter settings screen from cat_filters. Each of its five entries opens FilterActivity
 * with a different integer that selects the filter list: keywords 0, domains 1, subreddits 2,
 * users 3 and flair 4. The five handlers are otherwise identical.
 */
package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.FilterActivity;

public class FilterSettingsFragment extends BasePreferencesFragment {

    @NonNull
    public static FilterSettingsFragment newInstance(@Nullable String highlight) {
        Bundle bundle = new Bundle();
        bundle.putString(HIGHLIGHT_ARG, highlight);

        FilterSettingsFragment filterSettingsFragment= new FilterSettingsFragment();
        filterSettingsFragment.setArguments(bundle);
        return filterSettingsFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.cat_filters);

        // Each handler builds the intent from the host activity and starts it from there.
        // getActivity() returns null once the fragment is detached, so these handlers rely on
        // clicks arriving while it is attached.
        findPreference("filters_keywords").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // The second argument is the list index, and it is the only thing that differs
                // between the five handlers. FilterActivity.createIntent's reading of each number
                // decides which list opens, so the numbers must stay in step with it.
                getActivity().startActivity(FilterActivity.createIntent(
                        getActivity(),
                        0));
                // Returning true marks the click as handled, so the preference's own default click
                // handling does not run.
                return true;
            }
        });

        findPreference("filters_domains").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().startActivity(FilterActivity.createIntent(
                        getActivity(),
                        1));
                return true;
            }
        });

        findPreference("filters_subreddits").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().startActivity(FilterActivity.createIntent(
                        getActivity(),
                        2));
                return true;
            }
        });

        findPreference("filters_user").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().startActivity(FilterActivity.createIntent(
                        getActivity(),
                        3));
                return true;
            }
        });

        findPreference("filters_flair").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().startActivity(FilterActivity.createIntent(
                        getActivity(),
                        4));
                return true;
            }
        });
    }
}
