/*
 * Bottom sheet fragment whose only behaviour here is naming its layout resource through
 * getLayoutId for SheetFragmentBase; the four package-private fields, two containers and two
 * MaterialRadioButtons for the bottom and classic options, are filled by id from that layout.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.onboarding;

import android.view.View;

import butterknife.BindView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.jalvavik.reddit_sync.pro.R;

import app.bottomsheet.SheetFragmentBase;

public class OnboardingNavigationBottomSheetFragment extends SheetFragmentBase {

    @BindView(R.id.fragment_onboarding_navigation_bottom)
    View viewNavigationBottom;

    @BindView(R.id.fragment_onboarding_navigation_classic)
    View viewNavigationClassic;

    @BindView(R.id.fragment_onboarding_navigation_bottom_button)
    MaterialRadioButton buttonNavigationBottom;

    @BindView(R.id.fragment_onboarding_navigation_classic_button)
    MaterialRadioButton buttonNavigationClassic;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_onboarding_navigation;
    }

}
