package com.jalvavik.reddit_sync.ads.max;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

/**
 * Adds no behaviour to FrameLayout and has only the constructor used for inflation from XML.
 */
public class MaxFrameLayout extends FrameLayout {

    public MaxFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
