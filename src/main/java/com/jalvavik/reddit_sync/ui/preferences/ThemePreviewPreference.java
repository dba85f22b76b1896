/*
 * A preference row whose whole view is a ThemeView previewing the current colors of one palette.
 * setDark reads the eight palette colors and binds them into the view once it exists.
 * onBindViewHolder captures the view, calls applyHiddenLayout, and replays setDark with the stored
 * flag, so a rebound row shows the last chosen palette.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.ThemeView;

import themes.Theme;

public class ThemePreviewPreference extends Preference {

    public static String TAG = ThemePreviewPreference.class.getSimpleName();

    /**
     * This is false until setDark is called, so a row bound earlier previews the light palette.
     */
    private boolean dark;

    private ThemeView themeView;

    public ThemePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Listen to changes
        w0(TAG);

        // Set custom layout
        x0(R.layout.preference_theme_preview);
    }

    /**
     * Before the first bind the colors are read but discarded, and only the flag is kept for the
     * bind to replay.
     */
    public void setDark(boolean dark) {
        this.dark = dark;

        int primaryColor = ThemeColors.getPrimaryColor(dark);
        int accentColor = ThemeColors.getAccentColor(dark);
        int highlightColor = ThemeColors.getHighlightColor(dark);
        int primaryText = ThemeColors.getPrimaryTextColor(getContext(), false, dark);
        int secondaryText = ThemeColors.getSecondaryTextColor(dark);
        int stickyText = ThemeColors.getStickyTextColor(dark);
        int windowColor = ThemeColors.getWindowColor(getContext(), dark);
        int contentColor = ThemeColors.getContentColor(dark);

        if (themeView != null) {
            themeView.bind(new Theme("Primary color", primaryColor, accentColor, highlightColor, primaryText,
                                 secondaryText, stickyText, windowColor, contentColor), dark);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The layout's root view itself must be a ThemeView, otherwise this cast fails.
        themeView = (ThemeView) holder.itemView;
        themeView.applyHiddenLayout();
        setDark(dark);
    }
}
