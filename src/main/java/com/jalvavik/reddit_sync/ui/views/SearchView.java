/*
 * FrameLayout subclass with only a protected no-argument constructor that passes a null context.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.widget.FrameLayout;

public class SearchView extends FrameLayout {
    protected SearchView() {
        super(null);
    }
}
