/*
 * Shows a dialog of eight colour swatches; tapping one saves that swatch's colour as the manual
 * theme colour, rebuilds the palette, broadcasts the change and closes the dialog. The layout from
 * getLayoutId must hold MonetColorView views under all eight swatch ids, and ButterKnife must bind
 * them in onViewCreated before any listener is set.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.receiver.MonetThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.preferences.MonetColorView;

import fragments.BaseDialogFragment;

import app.ui.MonetColors;

import app.debug.ColorUtils;

public class ColorPickerFragment extends BaseDialogFragment {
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

    /**
     * Stores the colour as hex for persistence and as an int in memory. Both are in place before
     * MonetColors.reloadPalette() and the broadcast run. n3() is called only after the update has been
     * sent.
     */
    private void setManualColor(int color) {
        final String hex = ColorUtils.toHexString(color);
        SettingsSingleton.prefs().putString("monet_manual_theme_color", hex);
        SettingsSingleton.get().monetThemeColor = color;
        MonetColors.reloadPalette();
        MonetThemeReceiver.notifyThemeChanged();
        dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the swatch fields; until this runs they are null and the setOnClickListener calls
        // below would throw.
        ButterKnife.bind(this, view);

        // All eight swatches share one handler, which reads the colour from whichever view was
        // tapped, so no per-swatch code is needed.
        swatch_1.setOnClickListener(this::onSwatchClicked);
        swatch_2.setOnClickListener(this::onSwatchClicked);
        swatch_3.setOnClickListener(this::onSwatchClicked);
        swatch_4.setOnClickListener(this::onSwatchClicked);
        swatch_5.setOnClickListener(this::onSwatchClicked);
        swatch_6.setOnClickListener(this::onSwatchClicked);
        swatch_7.setOnClickListener(this::onSwatchClicked);
        swatch_8.setOnClickListener(this::onSwatchClicked);
    }

    public void onSwatchClicked(View view) {
        // The cast holds because only the eight swatch views, all bound as MonetColorView, are
        // given this handler.
        int color = ((MonetColorView) view).getColor();
        setManualColor(color);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_color_picker;
    }
}
