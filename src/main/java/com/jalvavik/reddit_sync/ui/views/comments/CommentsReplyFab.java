/*
 * Floating reply button that posts one event to the app's event bus on tap and a separate event on
 * long press. It starts hidden when the comments navigation bar setting is on or when the
 * reply-button setting is off. It therefore shows only with the bar off and the button on.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.monet.MonetFab;

import app.events.comments.ReplyClickedEvent;
import app.events.comments.ReplyLongClickedEvent;

import bus.EventBus;

public class CommentsReplyFab extends MonetFab implements View.OnClickListener, View.OnLongClickListener {

    public CommentsReplyFab(Context context, AttributeSet attrs) {
        super(context, attrs);

        configure();
    }

    private void configure() {
        setOnClickListener(this);
        setOnLongClickListener(this);

        if (SettingsSingleton.settings().commentNavBar) {
            setVisibility(GONE);
        }

        if (!SettingsSingleton.settings().commentsReplyFab) {
            setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new ReplyClickedEvent());
    }

    @Override
    public boolean onLongClick(View v) {
        EventBus.getInstance().post(new ReplyLongClickedEvent());
        // Returning true consumes the long press, so no tap event follows it.
        return true;
    }
}
