package com.jalvavik.reddit_sync.ui.preferences;

/** A row that can be highlighted, as when a settings search leads to it. */
public interface Highlightable {
    void highlight();

    /** Takes the highlight off again; rows that don't clear it do nothing. */
    default void unhighlight() {
    }
}
