/*
 * Builds the comment settings screen. The static factory stores the preference key to highlight in
 * the fragment's arguments. onCreatePreferences inflates the comment preference XML and then
 * defers to the base class. getPreferenceItems gives each list key its default stored value and
 * the array resource of its choices.
 */
package app.settings;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;

public class CommentPreferencesFragment extends BasePreferencesFragment {

    public static CommentPreferencesFragment newInstance(String preferenceKey) {
        Bundle args = new Bundle();
        args.putString(BasePreferencesFragment.HIGHLIGHT_ARG, preferenceKey);

        CommentPreferencesFragment fragment = new CommentPreferencesFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        addPreferencesFromResource(R.xml.cat_comments);
        // This runs after inflation, so the comment preferences already exist when the base class
        // code runs.
        super.onCreatePreferences(bundle, s);
    }

    @Override
    public PreferenceDefault[] getPreferenceItems() {
        // The three navigation slots share one choice array and default to the distinct entries
        // "0", "1" and "2".
        return new PreferenceDefault[]{
                new PreferenceDefault("comment_sort_preference", "6", R.array.comment_sort),
                new PreferenceDefault("comment_navigation_position", "1", R.array.nav_position),
                new PreferenceDefault("comment_navigation_first", "0", R.array.comment_swipe),
                new PreferenceDefault("comment_navigation_second", "1", R.array.comment_swipe),
                new PreferenceDefault("comment_navigation_third", "2", R.array.comment_swipe),
        };
    }
}
