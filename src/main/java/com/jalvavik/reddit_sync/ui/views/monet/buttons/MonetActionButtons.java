/*
 * Hosts a positive, neutral and negative button, inflating their layout into itself and binding
 * the fields in the constructor. The text setters decide visibility: the neutral and negative
 * buttons show only for non-empty text. The wrapper that holds those two is shown while at least
 * one of them is visible, so updateWrapperVisibility has to run after either one changes.
 */
package com.jalvavik.reddit_sync.ui.views.monet.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import org.apache.commons.lang3.StringUtils;

public class MonetActionButtons extends FrameLayout {

    @BindView(R.id.action_button_negative)
    MonetContentHighlightButton buttonNegative;

    @BindView(R.id.action_button_neutral)
    MonetContentHighlightButton buttonNeutral;

    @BindView(R.id.action_button_positive)
    MonetContentHighlightButton buttonPositive;

    @BindView(R.id.action_button_negative_neural_wrapper)
    LinearLayout negativeNeutralWrapper;

    public MonetActionButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every instance gets the same fixed id. bind has to come after inflate, because until
        // then the bound children do not exist and the fields stay unset.
        setId(R.id.monet_action_buttons);
        LayoutInflater.from(context).inflate(R.layout.view_monet_action_buttons, this, true);
        ButterKnife.bind(this);
    }

    private void updateWrapperVisibility() {
        // Example: negative "Cancel" with neutral null keeps the wrapper visible. Both null or
        // empty make it GONE, so it takes no space.
        if (buttonNegative.getVisibility() == View.VISIBLE || buttonNeutral.getVisibility() == View.VISIBLE) {
            negativeNeutralWrapper.setVisibility(View.VISIBLE);
        } else {
            negativeNeutralWrapper.setVisibility(View.GONE);
        }
    }

    public void setNegativeText(String s) {
        buttonNegative.setText(s);
        // StringUtils.isNotEmpty is false for both null and "", so either one hides the button.
        buttonNegative.setVisibility(StringUtils.isNotEmpty(s) ? View.VISIBLE : View.GONE);
        updateWrapperVisibility();
    }

    public void setNeutralText(String s) {
        buttonNeutral.setText(s);
        buttonNeutral.setVisibility(StringUtils.isNotEmpty(s) ? View.VISIBLE : View.GONE);
        updateWrapperVisibility();
    }

    public void setPositiveAndNegativeListeners(@Nullable View.OnClickListener positiveListener, @Nullable View.OnClickListener negativeListener) {
        // The neutral slot gets null, which clears any listener set on that button earlier.
        setOnClickListeners(positiveListener, null, negativeListener);
    }

    public void setOnClickListeners(@Nullable View.OnClickListener positiveListener, @Nullable View.OnClickListener neutralListener, @Nullable View.OnClickListener negativeListener) {
        buttonPositive.setOnClickListener(positiveListener);
        buttonNeutral.setOnClickListener(neutralListener);
        buttonNegative.setOnClickListener(negativeListener);
    }

    public void setPositiveText(String s) {
        // Unlike the other two setters, this one leaves visibility alone, so an empty positive
        // text keeps the button shown.
        buttonPositive.setText(s);
    }

    public void setPositiveTextOnly(String positiveText) {
        setButtonTexts(positiveText, null, null);
    }

    public void setPositiveAndNegativeText(String positiveText, String negativeText) {
        setButtonTexts(positiveText, null, negativeText);
    }

    public void setButtonTexts(@Nullable String positiveText, @Nullable String neutralText, @Nullable String negativeText) {
        // The wrapper only settles after the negative call. For setPositiveTextOnly("OK"), both
        // side buttons and the wrapper end up GONE.
        setPositiveText(positiveText);
        setNeutralText(neutralText);
        setNegativeText(negativeText);
    }

    public void setInverted(boolean inverted) {
        // The flag is passed as the night-mode argument, so true gives each button its night
        // colors whatever the system setting.
        buttonNegative.refreshHighlightForTheme(inverted);
        buttonNeutral.refreshHighlightForTheme(inverted);
        buttonPositive.refreshHighlightForTheme(inverted);
    }
}
