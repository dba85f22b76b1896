package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.jalvavik.reddit_sync.pro.R;

import org.apache.commons.lang3.StringUtils;

/**
 * The settings search: the options of the settings screens in one list, of which only those
 * whose title holds the query (ignoring case) show. Nothing shows for an empty query.
 */
public class SearchResultsFragment extends BasePreferencesFragment {

    /** The screens searched, in the order their options are listed. */
    private static final int[] SCREENS = {
            R.xml.cat_general, R.xml.cat_posts, R.xml.cat_comments, R.xml.cat_comment_view,
            R.xml.cat_images, R.xml.cat_data, R.xml.cat_animations, R.xml.cat_filters,
            R.xml.cat_history, R.xml.cat_messaging, R.xml.cat_links, R.xml.cat_dark,
            R.xml.cat_monet_advanced, R.xml.cat_tablet, R.xml.cat_security, R.xml.cat_analytics,
            R.xml.cat_awards, R.xml.cat_legacy, R.xml.cat_other,
    };

    private String query = "";

    @NonNull
    public static SearchResultsFragment newInstance() {
        SearchResultsFragment fragment = new SearchResultsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        for (int screen : SCREENS) {
            addPreferencesFromResource(screen);
        }
        super.onCreatePreferences(savedInstanceState, rootKey);

        filter(getPreferenceScreen());
    }

    public void setQuery(String query) {
        this.query = query == null ? "" : query.trim();
        if (getPreferenceScreen() != null) {
            filter(getPreferenceScreen());
        }
    }

    public void clearResults() {
        setQuery("");
    }

    /** Shows the matching options of the group; true when any shows. A category shows while it holds one. */
    private boolean filter(PreferenceGroup group) {
        boolean any = false;
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            boolean shown;
            if (preference instanceof PreferenceGroup) {
                shown = filter((PreferenceGroup) preference);
            } else {
                shown = !query.isEmpty() && StringUtils.containsIgnoreCase(preference.getTitle(), query);
            }
            preference.setVisible(shown);
            any |= shown;
        }
        return any;
    }
}
