/*
 * Preference screen for the slide post layout. onCreatePreferences inflates its XML, then ties
 * each switch key to a handler that copies the new Boolean into the matching field of the shared
 * SettingsSingleton settings object and rebuilds the inherited preview. Three text-style entries
 * are bound to font and size keys, which getPreferenceTitles also appends to the superclass's
 * list.
 */
package app.prefs.cards;

import app.settings.BasePreferencesFragment;

import android.os.Bundle;

import androidx.preference.Preference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.PreferenceDialogBinder;

import java.util.ArrayList;

public class SlidePostPreferences extends PostViewPreferences {

    /**
     * Every handler here follows one pattern: the value is cast to Boolean, so the preference must
     * deliver one or the cast throws ClassCastException, and the true from refreshPreview lets the
     * preference store the value.
     */
    private boolean onButtonsModChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slide_buttons_mod = (Boolean) newValue;

        return refreshPreview();
    }

    /**
     * highlight goes into the arguments under the base class's HIGHLIGHT_ARG key; this class never
     * reads it itself.
     */
    public static SlidePostPreferences newInstance(String highlight) {

        final Bundle prefBundle = new Bundle();
        prefBundle.putString(BasePreferencesFragment.HIGHLIGHT_ARG, highlight);

        final SlidePostPreferences postPreferencesFragment = new SlidePostPreferences();
        postPreferencesFragment.setArguments(prefBundle);

        return postPreferencesFragment;
    }

    private boolean onImagePreviewsChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slideImagePreviews = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onSelftextPreviewsChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slideSelftextPreviews = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onThickDividerChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slidesThickDivider = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onImageFullHeightChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slideImageFullHeight = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onFullWidthChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slideFullWidth = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onImageTopChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slideImageTop = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onVoteRightChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slide_button_vote_right = (Boolean) newValue;

        return refreshPreview();
    }


    /**
     * The save, hide, share and mod button switches each write the slide_buttons_ field with the
     * same suffix.
     */
    private boolean onButtonsSaveChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slide_buttons_save = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onButtonsHideChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slide_buttons_hide = (Boolean) newValue;

        return refreshPreview();
    }

    private boolean onButtonsShareChanged(Preference preference, Object newValue) {
        SettingsSingleton.settings().slide_buttons_share = (Boolean) newValue;

        return refreshPreview();
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The XML is added before the superclass step so the keys looked up below exist;
        // findPreference returns null for a missing key and the listener call would then throw.
        addPreferencesFromResource(R.xml.cat_post_slide_view);
        super.onCreatePreferences(savedInstanceState, rootKey);

        // s is just an alias for this, used inside the lambdas.
        SlidePostPreferences s = this;

        // Individual post settings
        findPreference("slide_image_previews").setOnPreferenceChangeListener((preference, o) -> s.onImagePreviewsChanged(preference, o));
        findPreference("slide_selftext_previews").setOnPreferenceChangeListener((preference, o) -> s.onSelftextPreviewsChanged(preference, o));
        findPreference("slide_image_full_height").setOnPreferenceChangeListener((preference, o) -> s.onImageFullHeightChanged(preference, o));
        findPreference("slide_full_width").setOnPreferenceChangeListener((preference, o) -> s.onFullWidthChanged(preference, o));
        findPreference("slide_image_top").setOnPreferenceChangeListener((preference, o) -> s.onImageTopChanged(preference, o));

        // Each call passes a parent key with its font and size keys, the same six keys
        // getPreferenceTitles appends.
        PreferenceDialogBinder.bindPreferenceDialog(this, "slide_title", "slide_font_title", "slide_size_title");
        PreferenceDialogBinder.bindPreferenceDialog(this, "slide_description", "slide_font_description", "slide_size_description");
        PreferenceDialogBinder.bindPreferenceDialog(this, "slide_selftext", "slide_font_selftext", "slide_size_selftext");

        findPreference("slide_button_vote_right").setOnPreferenceChangeListener((preference, o) -> s.onVoteRightChanged(preference, o));

        findPreference("slide_buttons_save").setOnPreferenceChangeListener((preference, o) -> s.onButtonsSaveChanged(preference, o));
        findPreference("slide_buttons_hide").setOnPreferenceChangeListener((preference, o) -> s.onButtonsHideChanged(preference, o));
        findPreference("slide_buttons_share").setOnPreferenceChangeListener((preference, o) -> s.onButtonsShareChanged(preference, o));
        findPreference("slide_buttons_mod").setOnPreferenceChangeListener((preference, o) -> s.onButtonsModChanged(preference, o));

        findPreference("slide_thick_divider").setOnPreferenceChangeListener((preference, o) -> s.onThickDividerChanged(preference, o));
    }

    @Override
    public ArrayList<String> getPreferenceTitles() {
        // The superclass's list gets the six font and size keys appended at its end, in title,
        // description, selftext order.
        ArrayList<String> lines = super.getPreferenceTitles();
        lines.add("slide_font_title");
        lines.add("slide_size_title");
        lines.add("slide_font_description");
        lines.add("slide_size_description");
        lines.add("slide_font_selftext");
        lines.add("slide_size_selftext");
        return lines;
    }
}
