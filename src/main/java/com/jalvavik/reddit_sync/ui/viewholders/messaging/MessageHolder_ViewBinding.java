/*
 * Wires the message row's views to MessageHolder fields by resource id. The required lookups make
 * a missing or wrongly typed view fail at construction time, with the quoted field description in
 * the error. The more button is found once, stored both in the holder's field and locally, and
 * given a debouncing listener that calls onMoreClicked.
 */
package com.jalvavik.reddit_sync.ui.viewholders.messaging;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleLinearLayout;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.messaging.MessagingFirstRowTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.messaging.MessagingSecondRowTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields this constructor fills.
     */
    private MessageHolder target;

    /**
     * Kept so the binding still holds the exact view that received the click listener.
     */
    private View moreView;

    public MessageHolder_ViewBinding(final MessageHolder target, View source) {
        this.target = target;

        // ButterKnife's required lookups throw instead of returning null, so every field set here
        // is non-null once the constructor returns.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.holder_message_card, "field 'mCardView'", SimpleLinearLayout.class);
        target.mFirstLine = Utils.findRequiredViewAsType(source, R.id.holder_message_first, "field 'mFirstLine'", MessagingFirstRowTextView.class);
        target.mSecondLine = Utils.findRequiredViewAsType(source, R.id.holder_message_second, "field 'mSecondLine'", MessagingSecondRowTextView.class);
        View view;
        // Found as a plain View first so the same instance can be both cast into mMore and used as
        // the click source.
        view = Utils.findRequiredView(source, R.id.holder_message_more, "field 'mMore' and method 'onMoreClicked'");
        target.mMore = Utils.castView(view, R.id.holder_message_more, "field 'mMore'", AppCompatImageView.class);
        moreView = view;
        // ButterKnife's debouncing listener ignores taps that arrive in quick succession; accepted
        // taps reach b, which forwards to the holder.
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(
                    View v
            ) {
                target.onMoreClicked();
            }
        });
        target.mBody = Utils.findRequiredViewAsType(source, R.id.holder_message_body, "field 'mBody'", HtmlTextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.holder_message_icon, "field 'mIcon'", AppCompatImageView.class);
    }
}
