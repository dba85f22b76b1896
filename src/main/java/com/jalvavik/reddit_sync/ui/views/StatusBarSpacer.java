/*
 * View that takes the status bar's height: whenever layout params are set on it, their height is
 * replaced before the superclass stores them.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.helpers.DisplayUtils;

public class StatusBarSpacer extends View {
    public StatusBarSpacer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (params != null) {
            // This changes the given params object itself; null is passed through unchanged.
            params.height = DisplayUtils.getStatusBarHeight(getContext());
        }
        super.setLayoutParams(params);
    }
}
