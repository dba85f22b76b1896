/*
 * Wires four buttons of the Iap layout to IapActivity's click handlers. Each view is looked up
 * once in the constructor and kept in a field. Each then gets a debouncing click listener that
 * calls straight into the target activity.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

public class IapActivity_ViewBinding implements Unbinder {
    private IapActivity target;

    private View registerButton;
    private View resetButton;
    private View getTokenButton;
    private View validationJobButton;

    public IapActivity_ViewBinding(final IapActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the given description if the id is absent from the layout,
        // so each of these ids must exist in the inflated view.
        registerButton = Utils.findRequiredView(source, R.id.button_list_register, "method 'onRegisterClicked'");
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one has
        // been handled.
        registerButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onRegisterClicked();
            }
        });
        resetButton = Utils.findRequiredView(source, R.id.button_list_validation_reset, "method 'onResetClicked'");
        resetButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onResetClicked();
            }
        });
        getTokenButton = Utils.findRequiredView(source, R.id.button_list_validation_get_token, "method 'onGetTokenClicked'");
        getTokenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onGetTokenClicked();
            }
        });
        // One button drives two handlers, and its description names both of them.
        validationJobButton = Utils.findRequiredView(source, R.id.button_list_validation_job, "method 'onStartValidationJobClicked' and method 'onAddRedditInfoClicked'");
        validationJobButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The order is fixed: the validation job is scheduled first, so its toast comes
                // before the add-info toast.
                target.onStartValidationJobClicked();
                target.onAddRedditInfoClicked();
            }
        });
    }

}
