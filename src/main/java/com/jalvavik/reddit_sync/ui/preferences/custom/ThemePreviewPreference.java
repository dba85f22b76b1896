/*
 * Shows a theme preview with two buttons that switch between system-derived Monet colors and
 * manually chosen ones. Binding refreshes the preview, selects whichever button matches the stored
 * monet_system flag, and attaches outside listeners that reach back through onAutomaticClick and
 * onManualClick. Both switch paths run the same steps in the same order: post a themes-changed
 * event, persist and cache the flag, swap the selected button, reload the palette, and notify
 * theme listeners.
 */
package com.jalvavik.reddit_sync.ui.preferences.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.google.android.material.button.MaterialButton;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.preferences.ThemePreferencePreview;

import bus.EventDispatcher;
import app.events.ThemesChangedEvent;
import app.prefs.listeners.ThemePreviewFirstClickListener;
import app.prefs.listeners.ThemePreviewSecondClickListener;
import app.ui.MonetColors;
import app.ui.ToastUtils;

public class ThemePreviewPreference extends Preference {

    public static final String TAG = ThemePreviewPreference.class.getSimpleName();

    public View itemView;

    public ThemePreviewPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setKey(TAG);

        setLayoutResource(R.layout.preference_theme_preview);
        setSelectable(false);
    }

    /**
     * Static entry points let outside listeners reach the private enable and disable methods.
     */
    public static void onAutomaticClick(MaterialButton buttonAutomatic, MaterialButton buttonManual, View view) {
        enableMonetSystem(buttonAutomatic, buttonManual, view);
    }

    public static void onManualClick(MaterialButton buttonAutomatic, MaterialButton buttonManual, View view) {
        disableMonetSystem(buttonAutomatic, buttonManual, view);
    }

    private static void enableMonetSystem(MaterialButton buttonAutomatic, MaterialButton buttonManual, View view) {
        // Below Android 12 (API level S) nothing changes: a toast explains the requirement, and
        // both the flag and the button selection stay as they were.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ToastUtils.showLoggedToast("You need to be on Android 12 for this feature");
            return;
        }
        // The event is posted before the flag is saved, so anything it triggers at once still sees
        // the old flag value.
        EventDispatcher.getInstance().post(new ThemesChangedEvent());
        SettingsSingleton.getInstance().putBoolean("monet_system", true);
        SettingsSingleton.settings().monet_system = true;
        buttonAutomatic.setSelected(true);
        buttonManual.setSelected(false);
        // The palette is reloaded only after the cached flag is updated, then theme listeners are
        // notified.
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
    }

    /**
     * Manual mode has no version check, so it can be chosen on any Android version.
     */
    private static void disableMonetSystem(MaterialButton buttonAutomatic, MaterialButton buttonManual, View view) {
        EventDispatcher.getInstance().post(new ThemesChangedEvent());
        SettingsSingleton.getInstance().putBoolean("monet_system", false);
        SettingsSingleton.settings().monet_system = false;
        buttonAutomatic.setSelected(false);
        buttonManual.setSelected(true);
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        itemView = holder.itemView;

        // Disabling the row stops it from reacting to taps; the buttons inside still have their
        // own listeners.
        holder.itemView.setEnabled(false);

        ((ThemePreferencePreview) itemView.findViewById(R.id.theme_preference_preview)).refresh();

        MaterialButton buttonAutomatic = itemView.findViewById(R.id.button_automatic);
        // Both selections come from the same flag, so exactly one of the two buttons is selected
        // after bind.
        buttonAutomatic.setSelected(SettingsSingleton.settings().monet_system);
        MaterialButton buttonManual = itemView.findViewById(R.id.button_manual);
        buttonManual.setSelected(!SettingsSingleton.settings().monet_system);

        buttonAutomatic.setOnClickListener(new ThemePreviewFirstClickListener(buttonAutomatic, buttonManual));

        buttonManual.setOnClickListener(new ThemePreviewSecondClickListener(buttonAutomatic, buttonManual));
    }
}
