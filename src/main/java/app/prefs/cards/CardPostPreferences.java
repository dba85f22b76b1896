/*
 * Settings screen for the card post view. newInstance puts the highlight key into the fragment's
 * arguments. onCreatePreferences adds the card view's preference XML before the parent's setup,
 * then ties each of three texts (title, description, self text) to its font and size keys;
 * getPreferenceTitles adds those six keys to the parent's list.
 */
package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.PreferenceDialogBinder;

import java.util.ArrayList;

/**
 * Card view settings (UI mode 4): a preview of the view and the font and size of its texts.
 */
public class CardPostPreferences extends PostViewPreferences {
    /**
     * The highlight travels in the arguments Bundle, which the framework keeps when it recreates
     * the fragment.
     */
    public static CardPostPreferences newInstance(String highlight) {

        final Bundle prefBundle = new Bundle();
        prefBundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);

        final CardPostPreferences postPreferencesFragment = new CardPostPreferences();
        postPreferencesFragment.setArguments(prefBundle);

        return postPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Loaded before the dialogs are bound, so their keys resolve.
        addPreferencesFromResource(R.xml.cat_post_card_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        PreferenceDialogBinder.bindPreferenceDialog(this, "card_title", "card_font_title", "card_size_title");
        PreferenceDialogBinder.bindPreferenceDialog(this, "card_description", "card_font_description", "card_size_description");
        PreferenceDialogBinder.bindPreferenceDialog(this, "card_selftext", "card_font_selftext", "card_size_selftext");
    }

    @Override
    public ArrayList<String> getPreferenceTitles() {
        // Appends the six font and size keys after whatever the parent returns, in title,
        // description, self text order.
        ArrayList<String> lines = super.getPreferenceTitles();
        lines.add("card_font_title");
        lines.add("card_size_title");
        lines.add("card_font_description");
        lines.add("card_size_description");
        lines.add("card_font_selftext");
        lines.add("card_size_selftext");
        return lines;
    }
}
