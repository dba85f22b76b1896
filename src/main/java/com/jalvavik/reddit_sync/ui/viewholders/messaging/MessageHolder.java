/*
 * Renders one inbox message as a list row. The static create method inflates the row and builds
 * the holder, whose constructor binds the views and wires the card's tap and long-press. bind then
 * stores the message and fills the two header rows, the body, an icon picked from the subject, the
 * corner clip and the read/unread fade. The click handlers read the message stored by the latest
 * bind through getMessage, so they always act on whatever this recycled row currently shows.
 */
package com.jalvavik.reddit_sync.ui.viewholders.messaging;

import android.content.Context;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleLinearLayout;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.messaging.MessagingFirstRowTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.messaging.MessagingSecondRowTextView;

import app.bottomsheet.FragmentLauncher;
import app.helpers.FragmentHelper;
import app.dialogs2.MessageOptionsSheet;

import app.comments.MessagePresenter;

import app.helpers.ColorUtils;

import app.ui.color.ColorFilterCache;

import app.messages.Message;

import holders.AnimatedViewHolder;

public class MessageHolder extends AnimatedViewHolder {
    @BindView
    MessagingFirstRowTextView mFirstLine;
    @BindView
    MessagingSecondRowTextView mSecondLine;
    @BindView
    AppCompatImageView mIcon;
    @BindView
    AppCompatImageView mMore;
    @BindView
    HtmlTextView mBody;

    /**
     * Written only by bind; before the first bind it is null, and getMessage returns it as is.
     */
    Message message;
    /**
     * Set once in the constructor and never replaced; card taps are reported to it.
     */
    MessagePresenter listener;

    @BindView
    public SimpleLinearLayout mCardView;

    private MessageHolder(Context context, MessagePresenter listener, View itemView) {
        super(context, itemView);

        ButterKnife.bind(this, itemView);

        this.listener = listener;

        mIcon.setEnabled(false);
        // The message is looked up when the tap happens, not when the listener is created, so a
        // recycled holder reports the message it was last bound to.
        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHolder.this.listener.onMessageAction(getMessage());
            }
        });
        // Opens the same options sheet as the more button. Returning true marks the long press as
        // handled, so it does not also count as a tap.
        mCardView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onMoreClicked();
                return true;
            }
        });
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; parent only supplies
     * the layout params.
     */
    public static MessageHolder create(Context context, ViewGroup parent, MessagePresenter listener) {
        return new MessageHolder(context, listener, LayoutInflater.from(context).inflate(R.layout.holder_message_slide, parent, false));
    }

    public void bind(Message message) {
        // The current layout position is passed as the radius argument. Round clipping is turned
        // on only when depth is above zero and explicitly turned off otherwise, so a reused row
        // never keeps the previous message's clip.
        mCardView.setCornerRadius(getLayoutPosition());
        if (message.depth > 0) {
            mCardView.enableRoundClip();
        } else {
            mCardView.disableRoundClip();
        }

        // Store
        this.message = message;

        // Handle inbox item
        mFirstLine.setFirstRowMessage(message);
        // Unread messages (read == false) put the second row into the activated state.
        mSecondLine.setActivated(!message.read);
        mSecondLine.setSecondRowMessage(message);
        // The body goes in through setPlainText rather than any HTML path.
        mBody.setPlainText(message.body);

        // Buttons
        mMore.setFocusable(false);

        // Icon
        if (message.subject.equalsIgnoreCase("comment reply")) {
            // Subjects are compared ignoring case, so "Comment Reply" also gets the reply icon.
            // Any subject that matches none of the three texts falls through to the mail icon.
            mIcon.setImageResource(R.drawable.outline_reply);
        } else if (message.subject.equalsIgnoreCase("post reply")) {
            mIcon.setImageResource(R.drawable.outline_post_24);
        } else if (message.subject.equalsIgnoreCase("username mention")) {
            mIcon.setImageResource(R.drawable.outline_account_circle_24);
        } else {
            mIcon.setImageResource(R.drawable.bottom_nav_outline_mail_outline_24);
        }

        // The tint comes from the theme colour for the holder's context and is applied again on
        // every bind.
        PorterDuffColorFilter filter = ColorFilterCache.getColorFilter(ColorUtils.getThemeColor(context, false));
        mIcon.setColorFilter(filter);

        // Read/unread
        if (message.read) {
            // Read rows are fully opaque and unread rows are drawn at half alpha. The alpha is set
            // on the card, so everything inside it fades together.
            mCardView.setAlpha(1.0F);
        } else {
            mCardView.setAlpha(0.5F);
        }
    }

    public Message getMessage() {
        return this.message;
    }

    @OnClick
    public void onMoreClicked() {
        // Shared by the more button and the long-press. The fragment manager is resolved from the
        // holder's context, and the sheet is built for the message from the latest bind.
        FragmentLauncher.startFragment(MessageOptionsSheet.class, FragmentHelper.getFragmentManager(context), MessageOptionsSheet.newInstance(getMessage()));
    }
}
