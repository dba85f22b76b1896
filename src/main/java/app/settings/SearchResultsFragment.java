package app.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * The settings search: the options of the settings screens in one list, of which only those
 * whose title holds the query (ignoring case) show. Nothing shows for an empty query.
 */
public class SearchResultsFragment extends BasePreferencesFragment {

    /**
     * The screens searched, each followed by its number (PreferencesActivity's "mode"), in the
     * order their options are listed.
     */
    private static final int[] SCREENS = {
            R.xml.cat_general, R.integer.GENERAL, R.xml.cat_posts, R.integer.POSTS,
            R.xml.cat_comments, R.integer.COMMENTS, R.xml.cat_comment_view, R.integer.COMMENT_VIEW_OPTIONS,
            R.xml.cat_images, R.integer.IMAGES, R.xml.cat_data, R.integer.DATA,
            R.xml.cat_animations, R.integer.ANIMATIONS, R.xml.cat_filters, R.integer.FILTERS,
            R.xml.cat_history, R.integer.HISTORY, R.xml.cat_messaging, R.integer.MESSAGING,
            R.xml.cat_links, R.integer.LINKS, R.xml.cat_dark, R.integer.DARK_MODE,
            R.xml.cat_monet_advanced, R.integer.MONET_ADVANCED, R.xml.cat_tablet, R.integer.TABLET,
            R.xml.cat_security, R.integer.SECURITY, R.xml.cat_analytics, R.integer.ANALYTICS,
            R.xml.cat_awards, R.integer.AWARDS, R.xml.cat_legacy, R.integer.LEGACY, R.xml.cat_other, R.integer.OTHER,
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
        for (int i = 0; i < SCREENS.length; i += 2) {
            addPreferencesFromResource(SCREENS[i]);
            openScreenOnClick(getPreferenceScreen(), getResources().getInteger(SCREENS[i + 1]));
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

    /**
     * The rows of the group that their screen handles (neither a checkbox nor a list) and that have
     * no click of their own yet open that screen at them, as a sync-settings:// link does.
     */
    private void openScreenOnClick(PreferenceGroup group, int mode) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                openScreenOnClick((PreferenceGroup) preference, mode);
            } else if (!(preference instanceof TwoStatePreference || preference instanceof DialogPreference)
                    && preference.getOnPreferenceClickListener() == null) {
                preference.setOnPreferenceClickListener(clicked -> {
                    if (getActivity() instanceof PreferencesActivity) {
                        ((PreferencesActivity) getActivity()).openPreferenceWithHighlight(mode, clicked.getKey());
                    } else {
                        startActivity(new Intent(getContext(), PreferencesActivity.class).putExtra("mode", mode)
                                .putExtra(HIGHLIGHT_ARG, clicked.getKey()));
                    }
                    return true;
                });
            }
        }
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
