/*
 * Shows a settings row that says whether a group of view modes holds the user's current default
 * view, and lets the user make it the default. setViewModes supplies the modes and
 * onBindViewHolder supplies the check icon, and both call refresh. refresh does nothing until
 * modes are set and touches the icon only once it is bound, so the two calls can come in either
 * order. refresh sets the title, summary and check state, and it installs a click listener that
 * either shows a toast or asks for confirmation before saving the new default.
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

import settings.LayoutUtils;

import app.ui.ToastUtils;

public class PreviewPreference extends Preference {
    /**
     * The key is the simple class name and the same for every instance, so all instances share one
     * key.
     */
    public static String keyName = PreviewPreference.class.getSimpleName();

    int[] viewModes;

    public PreviewPreference(Context context, AttributeSet attrs) {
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

    public void setViewModes(int[] viewModes) {
        this.viewModes = viewModes;

        refresh();
    }

    /**
     * True if any mode in the array equals the stored default. For example, modes {3, 4} with
     * default 4 give true. Only reached after refresh has checked that viewModes is not null.
     */
    boolean isDefaultView() {
        int mMode = LayoutUtils.getInstance().getDefaultView();

        for (int viewMode : viewModes) {
            if (viewMode == mMode) {
                return true;
            }
        }

        return false;
    }

    protected void refresh() {
        if (viewModes == null) {
            return;
        }

        if (isDefaultView()) {
            setTitle("This is your current default view!");
            setSummary("You can customize it using the options below");
            if (iconView != null) {
                iconView.setChecked(true);
            }
        } else {
            setTitle("This is not your default view");
            setSummary("Tap to select this view");
            if (iconView != null) {
                iconView.setChecked(false);
            }
        }

        // Set again on each refresh, replacing the previous listener, so a click always checks the
        // current default.
        setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                if (isDefaultView()) {
                    ToastUtils.showToastText(getContext(), "This is already your default view!");
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle("Select as your default view?")
                            .setPositiveButton("Select", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only the first mode becomes the default, so the array must
                                    // not be empty. It is saved before refresh, so the redraw sees
                                    // the new value.
                                    LayoutUtils.getInstance().setDefaultView(viewModes[0]);
                                    LayoutUtils.getInstance().save();

                                    refresh();

                                    ToastUtils.showToastText(getContext(), "Default view updated!");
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
