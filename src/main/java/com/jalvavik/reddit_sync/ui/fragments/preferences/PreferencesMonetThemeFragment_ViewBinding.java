/*
 * Binds PreferencesMonetThemeFragment's mode buttons, swatch groups, eight swatches and chroma
 * slider to views found by id, and routes five buttons' clicks to the fragment's handlers. Each
 * click goes through ButterKnife's DebouncingOnClickListener, which drops further clicks that
 * follow too quickly. The clickable views are kept in their own fields so unbind can remove their
 * listeners after nulling the fragment's view fields; unbind may run only once.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSlider;
import com.jalvavik.reddit_sync.ui.views.preferences.MonetColorView;

public class PreferencesMonetThemeFragment_ViewBinding implements Unbinder {
    private PreferencesMonetThemeFragment target;
    /**
     * Held only so unbind can detach this view's listener; the random, load and refine buttons
     * have no field in the fragment, so these fields are their only reference here.
     */
    private View automaticButtonView;
    private View manualButtonView;
    private View randomButtonView;
    private View loadButtonView;
    private View refineButtonView;
    /**
     * target is final so the anonymous listeners below can capture it and call the handler on it.
     */
    public PreferencesMonetThemeFragment_ViewBinding(final PreferencesMonetThemeFragment target, View source) {
        this.target = target;
        View view;
        // The description names both the field and the method, and appears in the error thrown
        // when the id is missing.
        view = Utils.findRequiredView(source, R.id.button_automatic, "field 'buttonAutomatic' and method 'onAutomaticClicked'");
        // castView then narrows the same view to MaterialButton for the field, while the listener
        // is set on the plain View kept in automaticButtonView.
        target.buttonAutomatic = Utils.castView(view, R.id.button_automatic, "field 'buttonAutomatic'", MaterialButton.class);
        automaticButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutomaticClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_manual, "field 'buttonManual' and method 'onManualClicked'");
        target.buttonManual = Utils.castView(view, R.id.button_manual, "field 'buttonManual'", MaterialButton.class);
        manualButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManualClicked();
            }
        });
        // The swatches and more_buttons groups land in the fields buttons and moreButtons, which
        // updateButtonsAlpha dims.
        target.buttons = Utils.findRequiredViewAsType(source, R.id.swatches, "field 'buttons'", ViewGroup.class);
        target.moreButtons = Utils.findRequiredViewAsType(source, R.id.more_buttons, "field 'moreButtons'", ViewGroup.class);
        target.swatch_1 = Utils.findRequiredViewAsType(source, R.id.swatch_1, "field 'swatch_1'", MonetColorView.class);
        target.swatch_2 = Utils.findRequiredViewAsType(source, R.id.swatch_2, "field 'swatch_2'", MonetColorView.class);
        target.swatch_3 = Utils.findRequiredViewAsType(source, R.id.swatch_3, "field 'swatch_3'", MonetColorView.class);
        target.swatch_4 = Utils.findRequiredViewAsType(source, R.id.swatch_4, "field 'swatch_4'", MonetColorView.class);
        target.swatch_5 = Utils.findRequiredViewAsType(source, R.id.swatch_5, "field 'swatch_5'", MonetColorView.class);
        target.swatch_6 = Utils.findRequiredViewAsType(source, R.id.swatch_6, "field 'swatch_6'", MonetColorView.class);
        target.swatch_7 = Utils.findRequiredViewAsType(source, R.id.swatch_7, "field 'swatch_7'", MonetColorView.class);
        target.swatch_8 = Utils.findRequiredViewAsType(source, R.id.swatch_8, "field 'swatch_8'", MonetColorView.class);
        target.chromaSlider = Utils.findRequiredViewAsType(source, R.id.chroma, "field 'chromaSlider'", MonetSlider.class);
        // From here only listeners are set: these ids have no matching field in the fragment.
        view = Utils.findRequiredView(source, R.id.button_random, "method 'onRandomClicked'");
        randomButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRandomClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_load, "method 'onLoadClicked'");
        loadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoadClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_refine, "method 'onRefineClicked'");
        refineButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefineClicked();
            }
        });
    }
    @Override
    public void unbind() {
        PreferencesMonetThemeFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.buttonAutomatic = null;
        target.buttonManual = null;
        target.buttons = null;
        target.moreButtons = null;
        target.swatch_1 = null;
        target.swatch_2 = null;
        target.swatch_3 = null;
        target.swatch_4 = null;
        target.swatch_5 = null;
        target.swatch_6 = null;
        target.swatch_7 = null;
        target.swatch_8 = null;
        target.chromaSlider = null;
        // Clearing each listener drops the anonymous objects that capture target, so the views
        // stop holding the fragment and no click reaches it after unbind.
        automaticButtonView.setOnClickListener(null);
        automaticButtonView = null;
        manualButtonView.setOnClickListener(null);
        manualButtonView = null;
        randomButtonView.setOnClickListener(null);
        randomButtonView = null;
        loadButtonView.setOnClickListener(null);
        loadButtonView = null;
        refineButtonView.setOnClickListener(null);
        refineButtonView = null;
    }
}
