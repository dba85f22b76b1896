/*
 * Preference screen for the smaller card layout: after inflating its XML and running the
 * superclass step, it binds title and description to their font and size keys and attaches two
 * listeners that store a Boolean into SettingsSingleton and rebuild the inherited preview.
 */
package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.PreferenceDialogBinder;

import java.util.ArrayList;

public class SmallerCardPreferences extends PostViewPreferences {
    public static SmallerCardPreferences newInstance(String highlight) {

        final Bundle prefBundle = new Bundle();
        prefBundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);

        final SmallerCardPreferences postPreferencesFragment = new SmallerCardPreferences();
        postPreferencesFragment.setArguments(prefBundle);

        return postPreferencesFragment;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflated first so the keys looked up below exist; a missing key would make
        // findPreference return null and the listener call throw.
        addPreferencesFromResource(R.xml.cat_post_smaller_card_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        PreferenceDialogBinder.bindPreferenceDialog(this, "smaller_card_title", "smaller_card_font_title", "smaller_card_size_title");
        PreferenceDialogBinder.bindPreferenceDialog(this, "smaller_card_description", "smaller_card_font_description", "smaller_card_size_description");

        findPreference("type_indicators").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().typeIndicators = (Boolean) newValue;

                return refreshPreview();
            }
        });

        // The thumbnail_align switch writes alignThumbnailsRight; a value that is not a Boolean
        // fails the cast.
        findPreference("thumbnail_align").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                SettingsSingleton.settings().alignThumbnailsRight = (Boolean) newValue;

                return refreshPreview();
            }
        });
    }

    @Override
    public ArrayList<String> getPreferenceTitles() {
        // Six keys are appended, including the selftext font and size keys that have no binder
        // call here.
        ArrayList<String> lines = super.getPreferenceTitles();
        lines.add("smaller_card_font_title");
        lines.add("smaller_card_size_title");
        lines.add("smaller_card_font_description");
        lines.add("smaller_card_size_description");
        lines.add("smaller_card_font_selftext");
        lines.add("smaller_card_size_selftext");
        return lines;
    }
}
