/*
 * LinearLayout subclass that adds no behaviour; it only passes its inflation attributes on to the
 * parent class.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NavigationWrapper extends LinearLayout {
    public NavigationWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
