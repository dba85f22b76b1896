/*
 * Puts a message's first-row text into this view: the shared helper appends it to the builder from
 * getBuilder, and applyBuilder then runs on the finished content.
 */
package com.jalvavik.reddit_sync.ui.views.text.spannable.children.messaging;

import android.content.Context;
import android.util.AttributeSet;

import app.actions.SpannableHelper;

import app.messages.Message;

import textviews.SpannableTextView;

public class MessagingFirstRowTextView extends SpannableTextView {
    public MessagingFirstRowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // first row of messaging
    public final void setFirstRowMessage(Message message) {
        // The append must come before applyBuilder, which runs last so it sees the whole row.
        SpannableHelper.appendFirstRowMessage(getBuilder(), message);
        applyBuilder();
    }
}
