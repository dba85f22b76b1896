package com.jalvavik.reddit_sync.ui.util.animation.recycler.comments;

/**
 * Told when an item animator has finished all its running animations.
 */
public interface OnFinishedListener {
    void onFinished();
}
