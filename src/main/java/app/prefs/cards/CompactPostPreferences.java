package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.PreferenceDialogBinder;

import java.util.ArrayList;

/**
 * The view options of UI mode 0, the list view (as the view chips and holders number it): a
 * preview of the view and the font and size of its texts.
 */
public class CompactPostPreferences extends PostViewPreferences {
    public static CompactPostPreferences newInstance(String highlight) {

        final Bundle prefBundle = new Bundle();
        prefBundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);

        final CompactPostPreferences postPreferencesFragment = new CompactPostPreferences();
        postPreferencesFragment.setArguments(prefBundle);

        return postPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Loaded before the dialogs are bound, so their keys resolve.
        addPreferencesFromResource(R.xml.cat_post_list_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        PreferenceDialogBinder.bindPreferenceDialog(this, "list_title", "list_font_title", "list_size_title");
        PreferenceDialogBinder.bindPreferenceDialog(this, "list_description", "list_font_description", "list_size_description");
    }

    @Override
    public ArrayList<String> getPreferenceTitles() {
        // Appends this screen's font and size keys to the parent's list.
        ArrayList<String> lines = super.getPreferenceTitles();
        lines.add("list_font_title");
        lines.add("list_size_title");
        lines.add("list_font_description");
        lines.add("list_size_description");
        return lines;
    }
}
