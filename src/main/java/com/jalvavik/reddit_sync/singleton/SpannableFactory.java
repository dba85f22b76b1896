package com.jalvavik.reddit_sync.singleton;

import android.text.SpannableStringBuilder;

/**
 * Makes the empty styled-text builders that the text views fill.
 */
public final class SpannableFactory {
    private SpannableFactory() {
    }

    public static SpannableStringBuilder create() {
        return new SpannableStringBuilder();
    }

    public static SpannableStringBuilder newBuilder() {
        return create();
    }
}
