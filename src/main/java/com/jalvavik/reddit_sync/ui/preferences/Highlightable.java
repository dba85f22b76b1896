package com.jalvavik.reddit_sync.ui.preferences;

/** A row that can be highlighted, as when a settings search leads to it. */
public interface Highlightable {
    void highlight();
}
