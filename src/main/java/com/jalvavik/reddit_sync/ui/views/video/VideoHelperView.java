package com.jalvavik.reddit_sync.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 * The activity's one inline video slot. Only one view in the list plays at a time: the first
 * that asks (canPlay) holds the slot while it stays on screen, and the others wait.
 */
public class VideoHelperView extends FrameLayout {
    private WeakReference<View> activeView = new WeakReference<>(null);

    public VideoHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether view may play now. It may when it already holds the slot or the slot is free (no
     * holder, or the holder left the window); it then holds the slot.
     */
    public boolean canPlay(View view) {
        View active = activeView.get();
        if (active == null || active == view || !active.isAttachedToWindow()
                || active.getVisibility() != VISIBLE) {
            activeView = new WeakReference<>(view);
            return true;
        }
        return false;
    }

    /**
     * Whether view holds the slot.
     */
    public boolean isActiveView(View view) {
        return view != null && activeView.get() == view;
    }

    /**
     * Frees the slot if view holds it.
     */
    public void release(View view) {
        if (isActiveView(view)) {
            activeView = new WeakReference<>(null);
        }
    }
}
