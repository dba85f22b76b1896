/*
 * Keeps all of CustomUrlSpan's click handling but leaves the text paint untouched, so link text is
 * drawn like plain text.
 */
package com.jalvavik.reddit_sync.ui.util.spans;

import android.text.TextPaint;

public class SilentCustomUrlSpan extends CustomUrlSpan {

    public SilentCustomUrlSpan(String string) {
        super(string);
    }

    @Override
    public void updateDrawState(TextPaint tp) {

    }
}
