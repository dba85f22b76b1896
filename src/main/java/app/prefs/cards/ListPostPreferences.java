package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.PreferenceDialogBinder;

import java.util.ArrayList;

/**
 * The view options of UI mode 1, the compact view (as the view chips and holders number it): a
 * preview of the view and the font and size of its texts.
 */
public class ListPostPreferences extends PostViewPreferences {
    public static ListPostPreferences newInstance(String highlight) {

        final Bundle prefBundle = new Bundle();
        prefBundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);

        final ListPostPreferences postPreferencesFragment = new ListPostPreferences();
        postPreferencesFragment.setArguments(prefBundle);

        return postPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Loaded before the dialogs are bound, so their keys resolve.
        addPreferencesFromResource(R.xml.cat_post_compact_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        PreferenceDialogBinder.bindPreferenceDialog(this, "compact_title", "compact_font_title", "compact_size_title");
        PreferenceDialogBinder.bindPreferenceDialog(this, "compact_description", "compact_font_description", "compact_size_description");
    }

    @Override
    public ArrayList<String> getPreferenceTitles() {
        // Appends this screen's font and size keys to the parent's list.
        ArrayList<String> lines = super.getPreferenceTitles();
        lines.add("compact_font_title");
        lines.add("compact_size_title");
        lines.add("compact_font_description");
        lines.add("compact_size_description");
        return lines;
    }
}
