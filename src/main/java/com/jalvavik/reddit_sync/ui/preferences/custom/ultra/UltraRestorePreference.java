/*
 * Shows a non-selectable settings row whose button opens RestoreScreen. Each bind attaches a new
 * RestoreClickListener built around the current PreferenceViewHolder and applies the button's
 * theme. onRestoreClick forwards to openRestoreScreen.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom.ultra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.bottomsheet.FragmentLauncher;
import app.helpers.FragmentHelper;
import sheets.RestoreScreen;
import app.ultra.RestoreClickListener;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingRestoreButton;

public class UltraRestorePreference extends Preference {
    public final static String TAG = UltraRestorePreference.class.getSimpleName();

    public UltraRestorePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_ultra_restore);
        setSelectable(false);
        x0(TAG);
    }

    /**
     * Takes the view holder rather than the preference, so the fragment manager comes from the
     * bound row's context.
     */
    public static void onRestoreClick(PreferenceViewHolder holder, View view) {
        openRestoreScreen(holder, view);
    }

    private static void openRestoreScreen(PreferenceViewHolder holder, View view) {
        // The screen is launched without arguments.
        FragmentLauncher.startFragmentWithoutArgs(RestoreScreen.class, FragmentHelper.getFragmentManager(holder.itemView.getContext()));
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        OnboardingRestoreButton restoreButton = holder.itemView.findViewById(R.id.ultra_restore);
        // A fresh listener on each bind ties it to the holder currently showing this row.
        restoreButton.setOnClickListener(new RestoreClickListener(holder));
        restoreButton.applyTheme();
    }
}
