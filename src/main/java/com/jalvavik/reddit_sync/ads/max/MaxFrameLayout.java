package com.jalvavik.reddit_sync.ads.max;

import android.content.Context;
import android.util.AttributeSet;

import views.BaseFrameLayout;

/**
 * Adds no behaviour to BaseFrameLayout and has only the constructor used for inflation from XML.
 */
public class MaxFrameLayout extends BaseFrameLayout {

    public MaxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
