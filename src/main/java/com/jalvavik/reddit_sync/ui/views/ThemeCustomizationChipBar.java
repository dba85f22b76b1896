/*
 * Horizontal bar with a light chip and a dark chip for choosing the theme mode. The chips are
 * inflated and wired in onFinishInflate, so setDarkMode and updateTheme may only run after that. A
 * tap passes the chosen mode to the hosting PreferencesActivity, and the bar itself shows a mode
 * only when setDarkMode is called.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

public class ThemeCustomizationChipBar extends CustomHorizontalScrollView {

    public static String TAG = ThemeCustomizationChipBar.class.getSimpleName();

    boolean darkMode;

    SyncChip lightChip;
    SyncChip darkChip;

    public ThemeCustomizationChipBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The context must be a PreferencesActivity, or the cast throws when a chip is tapped.
     */
    private void selectTheme(boolean isDark, View v) {
        ((PreferencesActivity) getContext()).onThemeModeSelected(isDark);
    }

    private void bindClick(View view, boolean isDark) {
        view.setOnClickListener(v -> selectTheme(isDark, v));
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
        updateTheme();
    }

    public void updateTheme() {
        setBackgroundColor(ThemeColors.getBackgroundColorForMode(darkMode));

        updateChips();
    }

    protected void updateChips() {
        lightChip.setDarkMode(darkMode);
        darkChip.setDarkMode(darkMode);

        // Only the chip matching the mode is told to select itself; the other chip receives the
        // mode only through setDarkMode.
        if (!darkMode) {
            lightChip.selectForMode(darkMode);
        } else {
            darkChip.selectForMode(darkMode);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setHorizontalScrollBarEnabled(false);

        inflate(getContext(), R.layout.preference_theme_customization_chips, this);

        lightChip = findViewById(R.id.theme_customization_light);
        darkChip = findViewById(R.id.theme_customization_dark);

        bindClick(lightChip, false);
        bindClick(darkChip, true);
    }

}
