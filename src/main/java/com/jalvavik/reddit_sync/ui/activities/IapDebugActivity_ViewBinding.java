/*
 * Binds IapDebugActivity's log view and its two list buttons and attaches their click handlers.
 * Each button is looked up once, cast to CustomPositiveMaterialButton, and stored both on the
 * activity's field and in a field of this class. The activity's fields are therefore set by the
 * time onCreate, after ButterKnife.bind, goes on to use them.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomPositiveMaterialButton;
import com.jalvavik.reddit_sync.ui.views.text.basic.RobotoTextView;

public class IapDebugActivity_ViewBinding implements Unbinder {
    private IapDebugActivity target;
    private View listButtonView;
    private View listSubsButtonView;

    public IapDebugActivity_ViewBinding(final IapDebugActivity target, View source) {
        this.target = target;

        // Fails with the given description if R.id.log is missing or is not a RobotoTextView.
        target.mLogView = Utils.findRequiredViewAsType(source, R.id.log, "field 'mLogView'", RobotoTextView.class);
        View listButton = Utils.findRequiredView(source, R.id.button_list, "field 'mListButton' and method 'onListClicked'");
        // castView checks the type, so a layout using a different button class fails here rather
        // than at a later use.
        target.mListButton = Utils.castView(listButton, R.id.button_list, "field 'mListButton'", CustomPositiveMaterialButton.class);
        listButtonView = listButton;
        listButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListClicked();
            }
        });
        View listSubsButton = Utils.findRequiredView(source, R.id.button_list_subs, "field 'mListSubsButton' and method 'onListSubsClicked'");
        target.mListSubsButton = Utils.castView(listSubsButton, R.id.button_list_subs, "field 'mListSubsButton'", CustomPositiveMaterialButton.class);
        listSubsButtonView = listSubsButton;
        listSubsButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onListSubsClicked();
            }
        });
    }

}
