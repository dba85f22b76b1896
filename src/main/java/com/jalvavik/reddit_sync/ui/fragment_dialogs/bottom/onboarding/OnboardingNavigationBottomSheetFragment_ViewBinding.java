/*
 * Fills the onboarding sheet's four view fields from an inflated source view, writing each lookup
 * result straight into the target's package-private fields. The two container fields accept any
 * View, while the two radio buttons are also cast-checked as MaterialRadioButton.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.onboarding;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class OnboardingNavigationBottomSheetFragment_ViewBinding implements Unbinder {
  private OnboardingNavigationBottomSheetFragment target;

  public OnboardingNavigationBottomSheetFragment_ViewBinding(
      OnboardingNavigationBottomSheetFragment target, View source) {
    this.target = target;

    // A missing id throws at once, with this field description in the message, so the layout ids
    // and these fields must change together.
    target.viewNavigationBottom = Utils.findRequiredView(source, R.id.fragment_onboarding_navigation_bottom, "field 'viewNavigationBottom'");
    target.viewNavigationClassic = Utils.findRequiredView(source, R.id.fragment_onboarding_navigation_classic, "field 'viewNavigationClassic'");
    target.buttonNavigationBottom = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_navigation_bottom_button, "field 'buttonNavigationBottom'", MaterialRadioButton.class);
    target.buttonNavigationClassic = Utils.findRequiredViewAsType(source, R.id.fragment_onboarding_navigation_classic_button, "field 'buttonNavigationClassic'", MaterialRadioButton.class);
  }
}
