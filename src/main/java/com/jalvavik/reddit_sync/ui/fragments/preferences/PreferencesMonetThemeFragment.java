/*
 * Settings screen that switches the Monet theme between system colours and a manual colour, and
 * edits the manual colour and the chroma. Each setting change made here follows one sequence:
 * write the preference, set the matching SettingsSingleton field, reload the MonetColors palette,
 * then broadcast through MonetThemeReceiver. Swatch taps, random, load and refine act only in
 * manual mode and return silently otherwise, while updateButtonsAlpha dims the swatch and
 * more_buttons groups in system mode. Switching modes needs Android 12 or later and is refused
 * with a toast below that.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragments.BaseFragment;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSlider;
import com.jalvavik.reddit_sync.ui.views.preferences.MonetColorView;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.ColorPickerFragment;
import app.theme2.LoadThemeSheet;

import app.bottomsheet.FragmentLauncher;

import app.debug.Logger;
import app.debug.ColorUtils;

public class PreferencesMonetThemeFragment extends BaseFragment {
    @BindView(R.id.button_automatic)
    MaterialButton buttonAutomatic;

    @BindView(R.id.button_manual)
    MaterialButton buttonManual;

    @BindView(R.id.swatches)
    ViewGroup buttons;

    @BindView(R.id.more_buttons)
    ViewGroup moreButtons;

    @BindView(R.id.swatch_1)
    MonetColorView swatch_1;

    @BindView(R.id.swatch_2)
    MonetColorView swatch_2;

    @BindView(R.id.swatch_3)
    MonetColorView swatch_3;

    @BindView(R.id.swatch_4)
    MonetColorView swatch_4;

    @BindView(R.id.swatch_5)
    MonetColorView swatch_5;

    @BindView(R.id.swatch_6)
    MonetColorView swatch_6;


    @BindView(R.id.swatch_7)
    MonetColorView swatch_7;

    @BindView(R.id.swatch_8)
    MonetColorView swatch_8;

    @BindView(R.id.chroma)
    MonetSlider chromaSlider;

    /**
     * Reads the in-memory flag, so it sees a mode switch from onAutomaticClicked or
     * onManualClicked at once.
     */
    private boolean isManualTheme() {
        return !SettingsSingleton.get().monetSystem;
    }

    public static PreferencesMonetThemeFragment newInstance() {
        return new PreferencesMonetThemeFragment();
    }

    /**
     * Same steps as the refine dialog's own setManualColor, minus dismissing, since this screen
     * stays open.
     */
    private void setManualColor(int color) {
        final String hex = ColorUtils.toHexString(color);
        SettingsSingleton.prefs().putString("monet_manual_theme_color", hex);
        SettingsSingleton.get().monetThemeColor = color;
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
    }

    // Dim the manual options while the system colours are in use
    private void updateButtonsAlpha() {
        // Only the alpha changes; the views stay clickable, which is why each manual-only handler
        // checks isManualTheme itself.
        if (SettingsSingleton.get().monetSystem) {
            buttons.setAlpha(0.2f);
            moreButtons.setAlpha(0.2f);
        } else {
            buttons.setAlpha(1.0f);
            moreButtons.setAlpha(1.0f);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check leaves toolbar elevation untouched under any other parent.
        if (getParentFragment() instanceof PreferenceWrapperFragment) {
            ((PreferenceWrapperFragment) getParentFragment()).setToolbarElevation(0f);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is attached by the fragment
        // system.
        return LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Selection mirrors monetSystem; the mode handlers use isSelected to ignore a tap on the
        // mode already active.
        buttonAutomatic.setSelected(SettingsSingleton.get().monetSystem);
        buttonManual.setSelected(!SettingsSingleton.get().monetSystem);
        updateButtonsAlpha();

        swatch_1.setOnClickListener(this::onSwatchClicked);
        swatch_2.setOnClickListener(this::onSwatchClicked);
        swatch_3.setOnClickListener(this::onSwatchClicked);
        swatch_4.setOnClickListener(this::onSwatchClicked);
        swatch_5.setOnClickListener(this::onSwatchClicked);
        swatch_6.setOnClickListener(this::onSwatchClicked);
        swatch_7.setOnClickListener(this::onSwatchClicked);
        swatch_8.setOnClickListener(this::onSwatchClicked);

        // The saved chroma is applied before the listener is added, so setting it here does not
        // save or broadcast again.
        chromaSlider.setChroma(SettingsSingleton.get().monetChroma);
        chromaSlider.addOnChangeListener(new RangeSlider.OnChangeListener() {
            @Override
            public void onValueChange(RangeSlider slider, float value, boolean fromUser) {
                // Runs for every reported change whether or not fromUser is set, persisting and
                // broadcasting each value as the slider moves.
                Logger.logDebug("Value: " + value);
                SettingsSingleton.prefs().putFloat("monet_chroma", value);
                SettingsSingleton.get().monetChroma = value;
                MonetColors.reloadPalette();
                MonetThemeReceiver.notifyThemeChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.preference_monet_theme;
    }

    public void onSwatchClicked(View view) {
        if (!isManualTheme()) {
            return;
        }
        int color = ((MonetColorView) view).getColor();
        setManualColor(color);
    }

    @OnClick
    public void onAutomaticClicked() {
        if (buttonAutomatic.isSelected()) {
            return;
        }
        // Checked before any state is touched, so below Android 12 nothing is saved and both
        // buttons keep their selection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ToastUtils.showLoggedToast("You need to be on Android 12 for this feature");
            return;
        }
        SettingsSingleton.prefs().putBoolean("monet_system", true);
        SettingsSingleton.get().monetSystem = true;
        buttonAutomatic.setSelected(true);
        buttonManual.setSelected(false);
        updateButtonsAlpha();
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
    }

    @OnClick
    public void onLoadClicked() {
        if (!isManualTheme()) {
            return;
        }
        // getActivity() must be non-null here, which holds while the fragment is attached.
        FragmentLauncher.startFragmentWithoutArgs(LoadThemeSheet.class, getActivity().getSupportFragmentManager());
    }

    @OnClick
    public void onManualClicked() {
        if (buttonManual.isSelected()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            ToastUtils.showLoggedToast("You need to be on Android 12 for this feature");
            return;
        }
        SettingsSingleton.prefs().putBoolean("monet_system", false);
        SettingsSingleton.get().monetSystem = false;
        buttonAutomatic.setSelected(false);
        buttonManual.setSelected(true);
        updateButtonsAlpha();
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
    }

    @OnClick
    public void onRandomClicked() {
        if (!isManualTheme()) {
            return;
        }
        // Math.random() is in [0, 1), so each channel falls in 0 to 254; a draw of 0.5 gives (int)
        // 127.5 = 127. Color.rgb packs the three channels with full alpha.
        final int red = (int) (Math.random() * 255.0);
        final int green = (int) (Math.random() * 255.0);
        final int blue = (int) (Math.random() * 255.0);
        int color = Color.rgb(red, green, blue);
        setManualColor(color);
    }

    @OnClick
    public void onRefineClicked() {
        if (!isManualTheme()) {
            return;
        }
        // The dialog saves and broadcasts its own pick, so nothing here waits for a result.
        new ColorPickerFragment().show(getParentFragmentManager(), "ColorPickerFragment");
    }
}
