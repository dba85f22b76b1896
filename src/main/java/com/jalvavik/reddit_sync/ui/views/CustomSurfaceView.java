package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface an inline video is drawn on. It stays below the window so that the rows around it
 * can draw over it.
 */
public class CustomSurfaceView extends SurfaceView {
    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(false);
    }
}
