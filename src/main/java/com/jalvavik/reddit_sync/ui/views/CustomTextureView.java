/*
 * A TextureView whose public redraw lets callers request a repaint by invalidating the view.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class CustomTextureView extends TextureView {

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void redraw() {
        invalidate();
    }

}
