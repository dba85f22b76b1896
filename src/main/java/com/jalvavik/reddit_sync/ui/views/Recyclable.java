package com.jalvavik.reddit_sync.ui.views;

/** A view that lets go of its content (images, loads, spans) when its row is recycled. */
public interface Recyclable {
    void recycle();
}
