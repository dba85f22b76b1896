package com.jalvavik.reddit_sync.ui.util.animation.recycler.posts;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.OnFinishedListener;

/**
 * The stock item animator, optionally telling a listener each time a batch of animations has
 * finished.
 */
public class StockDefaultAnimation extends DefaultItemAnimator {
    private final OnFinishedListener listener;

    public StockDefaultAnimation() {
        this(null);
    }

    public StockDefaultAnimation(OnFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        if (listener != null) {
            // Called at once when nothing runs, otherwise when the last animation ends.
            isRunning(listener::onFinished);
        }
    }
}
