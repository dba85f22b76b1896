/*
 * Shows a non-selectable settings row with a button that clears the stored purchase. Each bind
 * attaches the shared ResetClickListener.instance to the button and applies its theme.
 * onResetClick is a static entry point that forwards to resetPurchases.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom.ultra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import account.AccountUtils;
import app.ultra.ResetClickListener;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.onboarding.OnboardingBackButton;

public class UltraResetPreference extends Preference {
    public final static String TAG = UltraResetPreference.class.getSimpleName();

    public UltraResetPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_ultra_reset);
        setSelectable(false);
        x0(TAG);
    }

    public static void onResetClick(View view) {
        resetPurchases(view);
    }

    /**
     * Needs no instance state, so it is static and clears the purchase through AccountUtils.
     */
    private static void resetPurchases(View view) {
        AccountUtils.clearPurchase();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        OnboardingBackButton backButton = holder.itemView.findViewById(R.id.ultra_reset);
        backButton.setOnClickListener(ResetClickListener.instance);
        backButton.applyTheme();
    }
}
