/*
 * A preference row with chips that open bottom-sheet dialogs to save, load, share or publish a
 * theme, for either the dark or the light palette. A styled attribute picks the palette. Save,
 * share and publish each snapshot the palette's current colors into a Theme and pass it to the
 * dialog's factory; load passes only the palette flag. The chip references are captured on bind so
 * updateChips can restyle them, and they stay null until the first bind. The static parseTheme
 * builds a Theme from JSON text and returns null if anything in it fails.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.StyleableIds;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.views.SyncChip;

import themedialogs.PublishThemeDialog;
import themedialogs.LoadThemeDialog;
import themedialogs.SaveThemeDialog;
import themedialogs.ShareThemeDialog;

import app.debug.Logger;

import themes.Theme;

import org.json.JSONObject;

public class ThemeBackupPreference extends Preference {

    public static String TAG = ThemeBackupPreference.class.getSimpleName();

    /**
     * Set once in the constructor and passed to every dialog, so each dialog works on the same
     * palette as this row.
     */
    private boolean dark;

    private SyncChip saveChip;
    private SyncChip loadChip;
    private SyncChip shareChip;
    private SyncChip publishChip;

    public ThemeBackupPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ThemeBackupPreference);
        // Read before recycle, because the TypedArray must not be used after it is recycled.
        dark = a.getBoolean(1, false);
        a.recycle();

        // Listen to changes
        setKey(TAG);

        // Set custom layout
        setLayoutResource(R.layout.preferences_theme_backup);
    }

    private FragmentManager getFragmentManager() {
        // The cast requires this preference's context to be a PreferencesActivity; with any other
        // context, clicking a chip throws ClassCastException.
        return ((PreferencesActivity) getContext()).getSupportFragmentManager();
    }

    private void showSaveDialog(View anchor) {
        // The snapshot has a null name, and its colors go in the Theme constructor's order:
        // primary, accent, highlight, primary text, secondary text, sticky text, window, content.
        Theme themeColors = new Theme(null, // Name
                ThemeColors.getPrimaryColor(dark),
                ThemeColors.getAccentColor(dark),
                ThemeColors.getHighlightColor(dark),
                ThemeColors.getPrimaryTextColor(getContext(), false, dark),
                ThemeColors.getSecondaryTextColor(dark),
                ThemeColors.getStickyTextColor(dark),
                ThemeColors.getWindowColor(getContext(), dark),
                ThemeColors.getContentColor(dark));
        BottomDialogs.show(SaveThemeDialog.class, getFragmentManager(), SaveThemeDialog.newInstance(themeColors, dark));
    }

    private void showLoadDialog(View anchor) {
        BottomDialogs.show(LoadThemeDialog.class, getFragmentManager(), LoadThemeDialog.newInstance(dark));
    }

    private void showShareDialog(View anchor) {
        // This builds the same nameless snapshot as the save dialog, so share and save see
        // identical colors.
        Theme themeColors = new Theme(null, // Name
                ThemeColors.getPrimaryColor(dark),
                ThemeColors.getAccentColor(dark),
                ThemeColors.getHighlightColor(dark),
                ThemeColors.getPrimaryTextColor(getContext(), false, dark),
                ThemeColors.getSecondaryTextColor(dark),
                ThemeColors.getStickyTextColor(dark),
                ThemeColors.getWindowColor(getContext(), dark),
                ThemeColors.getContentColor(dark));
        BottomDialogs.show(ShareThemeDialog.class, getFragmentManager(), ShareThemeDialog.newInstance(themeColors, dark));
    }

    private void showPublishDialog(View anchor) {
        // Unlike save and share, this snapshot carries a non-null name string.
        Theme themeColors = new Theme("Example name", // Name
                ThemeColors.getPrimaryColor(dark),
                ThemeColors.getAccentColor(dark),
                ThemeColors.getHighlightColor(dark),
                ThemeColors.getPrimaryTextColor(getContext(), false, dark),
                ThemeColors.getSecondaryTextColor(dark),
                ThemeColors.getStickyTextColor(dark),
                ThemeColors.getWindowColor(getContext(), dark),
                ThemeColors.getContentColor(dark));
        BottomDialogs.show(PublishThemeDialog.class, getFragmentManager(), PublishThemeDialog.newInstance(themeColors, dark));
    }

    /**
     * A missing required key makes getString throw, and a malformed color string makes
     * Color.parseColor throw. Either exception is caught below, so callers must handle a null
     * return rather than an exception.
     */
    public static Theme parseTheme(String data) {
        try {
            // Extract the theme data
            JSONObject jsonObject = new JSONObject(data);

            // Load all colours
            String name = jsonObject.getString("name");
            int primaryColor = Color.parseColor(jsonObject.getString("primary_color"));
            int accentColor = Color.parseColor(jsonObject.getString("accent_color"));
            int highlightColor = Color.parseColor(jsonObject.getString("highlight_color"));
            int primaryText = Color.parseColor(jsonObject.getString("primary_text_color"));
            int secondaryText = Color.parseColor(jsonObject.getString("secondary_text_color"));
            // Only the sticky text color is optional: when the key is absent it falls back to
            // "#228822", so JSON without that key still parses.
            int stickyText = Color.parseColor(jsonObject.optString("sticky_text_color", "#228822"));
            int windowColor = Color.parseColor(jsonObject.getString("window_color"));
            int contentColor = Color.parseColor(jsonObject.getString("content_color"));

            return new Theme(name, primaryColor, accentColor, highlightColor, primaryText,
                                   secondaryText, stickyText, windowColor, contentColor);
        } catch (Exception e) {
            // The failure is logged and swallowed here, so the caller cannot tell a missing key
            // from a bad color value.
            Logger.logException(e);
            return null;
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        saveChip = (SyncChip) holder.itemView.findViewById(R.id.preferences_theme_back_save);
        loadChip = (SyncChip) holder.itemView.findViewById(R.id.preferences_theme_back_load);
        shareChip = (SyncChip) holder.itemView.findViewById(R.id.preferences_theme_back_share);
        publishChip = (SyncChip) holder.itemView.findViewById(R.id.preferences_theme_back_publish);

        // This runs after all four fields are assigned, so the styling reaches the chips of the
        // row being bound.
        updateChips();

        holder.findViewById(R.id.preferences_theme_back_save).setOnClickListener(v -> showSaveDialog(v));
        holder.findViewById(R.id.preferences_theme_back_load).setOnClickListener(v -> showLoadDialog(v));
        holder.findViewById(R.id.preferences_theme_back_share).setOnClickListener(v -> showShareDialog(v));

        // Whether the publish chip shows is decided on each bind from the account check. The
        // listener below is still attached, but a view that is GONE receives no clicks.
        if (!AccountSingleton.canPublishThemes(getContext())) {
            holder.findViewById(R.id.preferences_theme_back_publish).setVisibility(View.GONE);
        }

        holder.findViewById(R.id.preferences_theme_back_publish).setOnClickListener(v -> showPublishDialog(v));
    }

    /**
     * Each chip is null-checked, so calling this before the first bind does nothing.
     */
    public void updateChips() {
        if (saveChip != null) {
            saveChip.applyStyle(dark);
        }

        if (loadChip != null) {
            loadChip.applyStyle(dark);
        }

        if (shareChip != null) {
            shareChip.applyStyle(dark);
        }

        if (publishChip != null) {
            publishChip.applyStyle(dark);
        }
    }
}
