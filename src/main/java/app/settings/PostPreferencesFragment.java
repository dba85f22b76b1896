/*
 * Builds the post settings screen and adds cross-preference rules on top of the inflated XML. Two
 * swipe checkboxes exclude each other, and the sort list shows the readable name of its stored
 * value as its summary. Three flair checkboxes behave as one radio group backed by fields on
 * SettingsSingleton.settings(). getPreferenceItems supplies the swipe navigation defaults.
 */
package app.settings;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.preferences.defaults.SyncCheckBoxPreference;

import app.helpers.PreferenceHelper;

import org.apache.commons.lang3.StringUtils;

public class PostPreferencesFragment extends BasePreferencesFragment {

    public static PostPreferencesFragment newInstance(String preferenceKey) {
        Bundle args = new Bundle();
        args.putString(BasePreferencesFragment.HIGHLIGHT_ARG, preferenceKey);

        PostPreferencesFragment fragment = new PostPreferencesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.cat_posts);
        // This runs after inflation, so every findPreference call below can resolve its key.
        super.onCreatePreferences(bundle, s);

        findPreference("swipe_hide_posts_new").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Turning swipe-to-hide on clears swipe actions. Turning it off leaves the other
                // box alone, so both may end up unchecked but never both checked.
                if ((boolean) newValue) {
                    ((SyncCheckBoxPreference) findPreference("post_swipe_actions")).setChecked2(false);
                }
                // Returning true lets the framework store the new checkbox value.
                return true;
            }
        });

        findPreference("post_swipe_actions").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // This mirrors the rule above: enabling swipe actions unchecks swipe-to-hide.
                if ((boolean) newValue) {
                    ((SyncCheckBoxPreference) findPreference("swipe_hide_posts_new")).setChecked2(false);
                }
                return true;
            }
        });

        // Set up the sort selected value
        Preference sortPreference = findPreference("post_sort_preference");
        sortPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The summary is built from newValue, because the stored value changes only after
                // this listener returns true.
                updateSortSummary(sortPreference, (String) newValue);
                return true;
            }
        });

        // Get the selected sort value
        String selectedPostSort = PreferenceHelper.getAccountPreferences("PreferencesPostsFragment").getString("post_sort_preference", "sort_0");
        updateSortSummary(sortPreference, selectedPostSort);

        SyncCheckBoxPreference flairModern = (SyncCheckBoxPreference) findPreference("flair_modern");
        SyncCheckBoxPreference flairMinimal = (SyncCheckBoxPreference) findPreference("flair_minimal");
        SyncCheckBoxPreference flairNone = (SyncCheckBoxPreference) findPreference("flair_none");

        // The checkboxes start from the in-memory flags rather than from their own stored values,
        // so the screen matches what the rest of the app reads.
        flairModern.setChecked2(SettingsSingleton.settings().flairModern);
        flairMinimal.setChecked2(SettingsSingleton.settings().flairMinimal);
        flairNone.setChecked2(SettingsSingleton.settings().flairNone);

        // One listener serves all three flair boxes. applyFlairSelection works out which one was
        // clicked.
        Preference.OnPreferenceClickListener onPreferenceClickListener = preference -> applyFlairSelection(flairModern, flairMinimal, flairNone, preference);

        flairModern.setOnPreferenceClickListener(onPreferenceClickListener);
        flairMinimal.setOnPreferenceClickListener(onPreferenceClickListener);
        flairNone.setOnPreferenceClickListener(onPreferenceClickListener);
    }

    /**
     * The clicked box is found by equality against the three boxes. That box's flag and check
     * become true and the other two become false. If no box matches, the flags are left as they
     * are. The current checked state of all three is still written to the editor under each
     * preference's own key. Returning true marks the click as handled.
     */
    private static boolean applyFlairSelection(SyncCheckBoxPreference flairModern, SyncCheckBoxPreference flairMinimal, SyncCheckBoxPreference flairNone, Preference preference) {
        if (preference.equals(flairModern)) {
            SettingsSingleton.settings().flairModern = true;
            SettingsSingleton.settings().flairMinimal = false;
            SettingsSingleton.settings().flairNone = false;

            flairModern.setChecked2(true);
            flairMinimal.setChecked2(false);
            flairNone.setChecked2(false);
        } else if (preference.equals(flairMinimal)) {
            SettingsSingleton.settings().flairModern = false;
            SettingsSingleton.settings().flairMinimal = true;
            SettingsSingleton.settings().flairNone = false;

            flairModern.setChecked2(false);
            flairMinimal.setChecked2(true);
            flairNone.setChecked2(false);
        } else if (preference.equals(flairNone)) {
            SettingsSingleton.settings().flairModern = false;
            SettingsSingleton.settings().flairMinimal = false;
            SettingsSingleton.settings().flairNone = true;

            flairModern.setChecked2(false);
            flairMinimal.setChecked2(false);
            flairNone.setChecked2(true);
        }

        SettingsSingleton.getEditor().putBoolean(flairModern.getKey(), flairModern.isChecked());
        SettingsSingleton.getEditor().putBoolean(flairMinimal.getKey(), flairMinimal.isChecked());
        SettingsSingleton.getEditor().putBoolean(flairNone.getKey(), flairNone.isChecked());

        return true;
    }

    /**
     * post_sort_values and post_sort are parallel arrays, so index i of one names index i of the
     * other. For example, if sortValue equals post_sort_values[2], the summary becomes
     * post_sort[2]. When no entry matches, the summary is left unchanged. StringUtils.equals also
     * accepts a null sortValue without throwing.
     */
    private void updateSortSummary(Preference preference, String sortValue) {
        String[] sortValueNames = getResources().getStringArray(R.array.post_sort_values);
        String[] sortNames = getResources().getStringArray(R.array.post_sort);

        for (int i = 0; i < sortValueNames.length; i++) {
            if (StringUtils.equals(sortValueNames[i], sortValue)) {
                preference.setSummary(sortNames[i]);
            }
        }

    }

    @Override
    public PreferenceDefault[] getPreferenceItems() {
        // The third swipe slot defaults to entry "5" of post_swipe, not "2" as it would in an
        // ascending sequence.
        return new PreferenceDefault[]{
                new PreferenceDefault("post_navigation_first", "0", R.array.post_swipe),
                new PreferenceDefault("post_navigation_second", "1", R.array.post_swipe),
                new PreferenceDefault("post_navigation_third", "5", R.array.post_swipe),
        };
    }
}
