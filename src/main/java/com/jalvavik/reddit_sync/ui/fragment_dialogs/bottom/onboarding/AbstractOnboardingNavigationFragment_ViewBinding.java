/*
 * Looks up the two required views R.id.positive and R.id.negative in the inflated layout and
 * stores them in the fragment's button fields; a missing id makes findRequiredView throw with the
 * quoted field name.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.onboarding;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

public class AbstractOnboardingNavigationFragment_ViewBinding implements Unbinder {
    private AbstractOnboardingNavigationFragment target;

    public AbstractOnboardingNavigationFragment_ViewBinding(AbstractOnboardingNavigationFragment target, View source) {
        this.target = target;

        target.positiveButton = Utils.findRequiredView(source, R.id.positive, "field 'positiveButton'");
        target.negativeButton = Utils.findRequiredView(source, R.id.negative, "field 'negativeButton'");
    }
}
