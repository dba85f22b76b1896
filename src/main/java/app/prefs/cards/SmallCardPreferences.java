/*
 * Preference screen for the small card layout, built like the slide screen: the XML is inflated
 * before the superclass step, title and description are bound to their font and size keys, and
 * five switches write their Boolean into SettingsSingleton fields before refreshing the inherited
 * preview.
 */
package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.PreferenceDialogBinder;

import java.util.ArrayList;

public class SmallCardPreferences extends PostViewPreferences {
    /**
     * highlight is stored under the base class's HIGHLIGHT_ARG key.
     */
    public static SmallCardPreferences newInstance(String highlight) {

        final Bundle prefBundle = new Bundle();
        prefBundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);

        final SmallCardPreferences postPreferencesFragment = new SmallCardPreferences();
        postPreferencesFragment.setArguments(prefBundle);

        return postPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflated first so the keys looked up below exist.
        addPreferencesFromResource(R.xml.cat_post_small_card_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        PreferenceDialogBinder.bindPreferenceDialog(this, "small_card_title", "small_card_font_title", "small_card_size_title");
        PreferenceDialogBinder.bindPreferenceDialog(this, "small_card_description", "small_card_font_description", "small_card_size_description");

        // Each anonymous listener casts the new value to Boolean, so these keys must be two-state
        // preferences; returning refreshPreview's true lets the value be saved.
        findPreference("small_cards_thumbnail_align_left").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().smallCardsAlignThumbnailsLeft = (Boolean) newValue;

                return refreshPreview();
            }
        });

        // The save, hide, share and mod switches write the small_card_buttons_ fields of the same
        // suffix.
        findPreference("small_card_buttons_save").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().small_card_buttons_save = (Boolean) newValue;

                return refreshPreview();
            }
        });

        findPreference("small_card_buttons_hide").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().small_card_buttons_hide = (Boolean) newValue;

                return refreshPreview();
            }
        });

        findPreference("small_card_buttons_share").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().small_card_buttons_share = (Boolean) newValue;

                return refreshPreview();
            }
        });

        findPreference("small_card_buttons_mod").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().small_card_buttons_mod = (Boolean) newValue;

                return refreshPreview();
            }
        });
    }

    @Override
    public ArrayList<String> getPreferenceTitles() {
        // Besides the four font and size keys bound above, the list also gets the selftext font
        // and size keys, which this screen does not bind.
        ArrayList<String> lines = super.getPreferenceTitles();
        lines.add("small_card_font_title");
        lines.add("small_card_size_title");
        lines.add("small_card_font_description");
        lines.add("small_card_size_description");
        lines.add("small_card_font_selftext");
        lines.add("small_card_size_selftext");
        return lines;
    }
}
