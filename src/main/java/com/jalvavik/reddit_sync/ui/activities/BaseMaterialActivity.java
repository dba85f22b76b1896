/*
 * Adds live theming on top of BaseActivity. It keeps the night mode, the Monet palette hash and
 * the settings hash that were current at creation, and it re-applies every theming step whenever
 * one of them no longer matches. Checks run in onStart, on configuration changes and when the
 * theme broadcasts arrive; the receivers for those broadcasts are registered in onStart and
 * removed in onStop. The palette hash is saved in the instance state so a changed palette is still
 * noticed after the activity is recreated. On resume, the main-type screens recreate themselves
 * when the settings hash or the ads state has changed.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.receiver.ThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.AdWrapper;

import app.helpers.NavBarHelper;
import app.helpers.NightHelper;
import app.helpers.PreferenceHelper;

import app.debug.Logger;
import app.debug.ColorUtils;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import app.settings.SettingsReloader;

import ads.AdsChecker;

public class BaseMaterialActivity extends BaseActivity {
    // Cache the last night mode value to compare with
    protected int lastNightMode;

    // Cached version of a Monet theme value
    protected int cachedMonetHash;

    /**
     * Ads state at onCreate; onResume recreates the main screen when the current state differs
     * from it.
     */
    protected boolean adsEnabledAtStart;
    /**
     * Settings hash from onCreate or the last recreate; onResume compares the current settings
     * against it.
     */
    protected int settingsHash;
    protected ThemeReceiver themeReceiver;
    protected MonetThemeReceiver monetThemeReceiver;
    /**
     * Non-null only while the dark overlay is attached to the decor view.
     */
    protected View darkOverlayView;

    @Override
    public final void updateStatusBar() {
        // Final, so subclasses change the status bar through applyStatusBarColor, which here
        // always sets it transparent.
        applyStatusBarColor(NightHelper.isNightModeOn());
    }

    /**
     * Reloads the night mode and re-applies the theme if it changed
     */
    protected void reloadNightMode() {
        // The mode is re-read before the comparison, so a re-theme happens only when the stored
        // value changed, not on every call.
        NightHelper.updateNightMode(false);

        if (lastNightMode != NightHelper.getNightMode()) {
            // Update the current theme
            lastNightMode = NightHelper.getNightMode();

            // Apply the theme stuff to the base view
            applyAllTheming();
        }
    }

    /**
     * Refresh the Monet theme
     */
    protected void refreshMonetTheme() {
        Logger.logDebugWithTag("Monet", "Cached hash: " + cachedMonetHash);
        Logger.logDebugWithTag("Monet", "Current hash: " + MonetColors.getPaletteHash());
        // Example: the cached hash is 5 and the palette now hashes to 7, so the palette is
        // reloaded, 7 is cached and the views are re-themed once; a second call with 7 does
        // nothing.
        if (cachedMonetHash != MonetColors.getPaletteHash()) {
            MonetColors.reloadPalette();
            cachedMonetHash = MonetColors.getPaletteHash();

            applyAllTheming();
        }
    }

    protected int getNavBarColor(boolean nightMode) {
        return app.helpers.ColorUtils.getBackgroundColorForMode(nightMode);
    }

    protected void applyAllTheming() {
        // Same steps and order as in BaseActivity.onCreate, minus the layout and task description,
        // then a refresh of the whole view tree and the overlay.
        applyBackground();
        setupToolbar();
        applyNavBarColor();
        updateStatusBar();
        applySystemUiFlags();

        applyThemeToViews((ViewGroup) getWindow().getDecorView());

        updateDarkOverlay();
    }

    private static final int DARK_OVERLAY_COLOR = 0x66000000;  // 40% black

    /**
     * Can be called any number of times: the overlay is added only when the setting is on, night
     * mode is on and no overlay exists yet, and it is removed as soon as either condition stops
     * holding.
     */
    protected void updateDarkOverlay() {
        if (SettingsSingleton.settings().darkOverlay && NightHelper.isNightModeOn()) {
            if (darkOverlayView != null) return;

            darkOverlayView = new View(this);
            darkOverlayView.setBackgroundColor(DARK_OVERLAY_COLOR);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            darkOverlayView.setLayoutParams(params);

            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            // Added as the decor view's last child, so it draws above the existing content, and
            // MATCH_PARENT makes it cover the whole window.
            decorView.addView(darkOverlayView);
        } else if (darkOverlayView != null) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.removeView(darkOverlayView);
            darkOverlayView = null;
        }
    }

    protected final void applyStatusBarFlags(boolean nightMode) {
        // Every branch replaces the full flag set with setSystemUiVisibility. With gesture
        // navigation the content is laid out behind both bars, and the status-bar icons are dark
        // only when the panel colour is light.
        if (NavBarHelper.hasGestureNavBar(this)) {
            // Lay the content out behind both system bars
            if (!ColorUtils.isDarkColor(MonetColors.getPanelColor(nightMode), nightMode)) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Night mode never gets light-icon flags, whatever the colours.
            if (nightMode) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else if (!ColorUtils.isDarkColor(app.helpers.ColorUtils.getBackgroundColorForMode(nightMode), nightMode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ColorUtils.isDarkColor(MonetColors.getPanelColor(nightMode), nightMode)) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            } else {
                // In the remaining case only the status-bar icons depend on the panel colour.
                if (ColorUtils.isDarkColor(MonetColors.getPanelColor(nightMode), nightMode)) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }

    protected final void applyNavBarForMode(boolean nightMode) {
        // Gesture navigation gets a transparent navigation bar on any API level; three-button
        // navigation is coloured only on API 26 and newer.
        if (NavBarHelper.hasGestureNavBar(this)) {
            // Gesture navigation gets a transparent navigation bar
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int color = getNavBarColor(nightMode);
            getWindow().setNavigationBarColor(color);
        }
    }

    protected void applyStatusBarColor(boolean nightMode) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Handle Light / Night theme changing while the app is open
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger.logDebugWithTag("BaseActivity", "Changing night mode due to system = " + getClass().getSimpleName());
        // Re-themes only if the stored night mode actually differs, so configuration changes that
        // leave the mode alone cost only the check.
        reloadNightMode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the last known night mode.
        lastNightMode = NightHelper.getNightMode();

        // Cache the last known theme version
        cachedMonetHash = MonetColors.getPaletteHash();

        // If this is restored from savedInstanceState
        if (savedInstanceState != null) {
            // And it contains the primary color we know of
            if (savedInstanceState.containsKey("primary_color")) {
                // Get the hash cached at the time
                cachedMonetHash = savedInstanceState.getInt("primary_color");

                // Remove the cached hash
                savedInstanceState.remove("primary_color");
            }
        }

        Logger.logDebugWithTag("Monet", "Starting hash: " + cachedMonetHash);

        // Cache the settings hash for the initial comparison
        settingsHash = SettingsSingleton.settings().getHash(true);

        // Remember if user had ads at launch
        adsEnabledAtStart = AdsChecker.adsEnabled(this);

        // Apply the dark overlay if it is enabled
        updateDarkOverlay();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If we're on the main activity
        if (getContextSelf() instanceof MainActivity
                || getContextSelf() instanceof CasualActivity
                || getContextSelf() instanceof CommentsActivity) {
            Logger.logDebugWithTag(PreferenceHelper.TAG, "Checking for changes...");
            if (SettingsSingleton.get().hasChanged(settingsHash, true)) {
                Logger.logDebugWithTag(PreferenceHelper.TAG, "Settings changed!");
                SettingsReloader.reload(false);
                Logger.logDebugWithTag(PreferenceHelper.TAG, "Settings reloaded!");
                recreate();
            }
        }

        // If we're on the main activity and the ads state changed, notify and recreate
        if (getContextSelf() instanceof MainActivity
                && !AdsChecker.adsEnabled(getContextSelf())
                && adsEnabledAtStart) {
            // Show a toast to the user
            ToastUtils.showLoggedToast("Ads were removed");

            // Reset the ad holder if it's a wrapper
            if (findViewById(R.id.ad_wrapper) instanceof AdWrapper) {
                ((AdWrapper) findViewById(R.id.ad_wrapper)).reset();
            }

            recreate();
        } else if (getContextSelf() instanceof MainActivity
                && AdsChecker.adsEnabled(getContextSelf())
                && !adsEnabledAtStart) {
            // Show a toast to the user
            ToastUtils.showLoggedToast("Ads were enabled");

            recreate();
        }
    }

    /**
     * Saves the activity state so we can validate the current monet hash
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Add the current monet hash
        savedInstanceState.putInt("primary_color", cachedMonetHash);

        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Refresh the night mode and Monet theme
        reloadNightMode();
        refreshMonetTheme();

        // Register for theme changes
        themeReceiver = new ThemeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.logDebug("THEME CHANGED = " + BaseMaterialActivity.this.getClass().getSimpleName());
                reloadNightMode();
            }
        };
        // New receivers are made on each start and dropped on each stop, so a receiver is never
        // registered twice.
        this.registerReceiver(themeReceiver, new IntentFilter(ThemeReceiver.getAction()));

        // Register for Monet theme changes
        monetThemeReceiver = new MonetThemeReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.logDebug("THEME CHANGED = " + BaseMaterialActivity.this.getClass().getSimpleName());
                Logger.logDebugWithTag("Monet", "Theme changed");
                refreshMonetTheme();
            }
        };
        this.registerReceiver(monetThemeReceiver, new IntentFilter(MonetThemeReceiver.getAction()));
    }

    @Override
    protected void onStop() {
        super.onStop();

        Logger.logDebug("Stopping receivers");

        ThemeReceiver.unregister(this, themeReceiver);
        MonetThemeReceiver.unregister(this, monetThemeReceiver);

        // Nulled so the next onStart starts with fresh receivers.
        themeReceiver = null;
        monetThemeReceiver = null;
    }

    @Override
    public void recreate() {
        // Refresh hash
        settingsHash = SettingsSingleton.settings().getHash(true);

        super.recreate();
    }

    @Override
    protected final void applyBackground() {
        super.applyBackground();
    }

    /**
     * Intentionally empty and final: screens in this hierarchy never get the action-bar toolbar
     * setup from BaseActivity, so its toolbar field is not set by it.
     */
    @Override
    protected final void setupToolbar() {
    }

    @Override
    protected void applySystemUiFlags() {
        // Called from onCreate and from applyAllTheming, so the flags follow the current night
        // mode each time.
        applyStatusBarFlags(NightHelper.isNightModeOn());
    }

    @Override
    protected final void applyNavBarColor() {
        applyNavBarForMode(NightHelper.isNightModeOn());
    }
}
