/*
 * Shows a settings row that says whether a group of theme ids holds the theme in use, and lets the
 * user apply it. setThemeIds supplies the ids and onBindViewHolder supplies the check icon, and
 * both call refresh. refresh does nothing until ids are set and touches the icon only once it is
 * bound, so the two calls can come in either order. Clicking shows a toast if the theme is already
 * current; otherwise, after the user confirms, it applies the first id, flags the shared settings
 * as changed, and redraws the row.
 */
package com.jalvavik.reddit_sync.ui.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.PreferenceCheckedView;

import df.ThemeUtils;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.ui.ToastUtils;

public class ThemePreference extends Preference {
    /**
     * The key is the simple class name and the same for every instance, so all instances share one
     * key.
     */
    public static String keyName = ThemePreference.class.getSimpleName();

    int[] themeIds;

    public ThemePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setKey(keyName);
        setLayoutResource(R.layout.preference_view_picker);
    }

    PreferenceCheckedView iconView;

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        iconView = (PreferenceCheckedView) holder.findViewById(R.id.preview_preference_icon);

        refresh();
    }

    public void setThemeIds(int[] themeIds) {
        this.themeIds = themeIds;

        refresh();
    }

    /**
     * True if any id in the array equals ThemeUtils' current theme. For example, ids {7, 9} with
     * current theme 9 give true. Only reached after refresh has checked that themeIds is not null.
     */
    boolean isCurrentTheme() {
        int mTheme = ThemeUtils.getCurrentTheme();

        for (int themeId : themeIds) {
            if (themeId == mTheme) {
                return true;
            }
        }

        return false;
    }

    protected void refresh() {
        if (themeIds == null) {
            return;
        }

        if (isCurrentTheme()) {
            setTitle("This is your current theme!");
            setSummary("You can customize it using the options below");
            if (iconView != null) {
                iconView.setChecked(true);
            }
        } else {
            setTitle("This is not your current theme");
            setSummary("Tap to apply this theme");
            if (iconView != null) {
                iconView.setChecked(false);
            }
        }

        // Set again on each refresh, replacing the previous listener, so a click always checks the
        // theme in use.
        setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (isCurrentTheme()) {
                    ToastUtils.showToastText(getContext(), "This is already your current theme!");
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Select as your current theme?")
                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the first id is applied, so the array must not be
                                    // empty. The settings change flag is set next, and refresh
                                    // then redraws the row against the new theme.
                                    ThemeUtils.applyTheme(getContext(), themeIds[0]);
                                    SettingsSingleton.getInstance().setChanged(true);

                                    refresh();

                                    ToastUtils.showToastText(getContext(), "Current theme updated!");
                                }
                            }).setNegativeButton("Cancel", null)
                            .show();
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }
}
