/*
 * Fills the pager and the two button fields of OnboardingActivity from a root view, and keeps the
 * target. Each lookup finds the view by id and casts it to the expected type. The quoted field
 * name appears in the error ButterKnife raises when the view is missing or has the wrong type.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class OnboardingActivity_ViewBinding implements Unbinder {

    private com.jalvavik.reddit_sync.ui.activities.OnboardingActivity
            target;

    public OnboardingActivity_ViewBinding(
            final com.jalvavik.reddit_sync.ui.activities.OnboardingActivity target, final View rootView
    ) {
        this.target = target;
        target.pager =
                Utils.findRequiredViewAsType(
                        rootView,
                        R.id.view_pager,
                        "field 'pager'",
                        ViewPager2.class
                );
        target.back = Utils.findRequiredViewAsType(rootView, R.id.back, "field 'back'", TextView.class);
        target.next = Utils.findRequiredViewAsType(rootView, R.id.next, "field 'next'", TextView.class);
    }

}
