/*
 * Shows one inbox message as a list card and sends taps on it to a MessageActions callback. create
 * inflates the card layout, and the private constructor binds the views, then hooks the body,
 * second line and card clicks to onOpen. bind must be called for each message shown. It stores the
 * message that getMessage returns, and every listener reads it when the tap happens, so a tap acts
 * on the most recently bound item. The overflow button builds a popup whose visible entries depend
 * on the message's kind, read state and author, and passes the chosen entry to the matching
 * action.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.buttons.MessagingIndicatorIcon;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import df.DiffUtils;

import app.messages.Message;

import helpers.TextFormatter;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import ff.MessageActions;

public class MessageHolder extends BaseHolder {
    /**
     * Most recently bound message. It is null until the first bind, and every listener below reads
     * it at click time rather than capturing it.
     */
    Message message;

    // Card
    @BindView
    CustomCardView mCardView;

    @BindView
    CustomTextView mFirstLine;

    @BindView
    ActiveTextView mSecondLine;

    @BindView
    ActiveTextView mBody;

    @BindView
    MoreButton mMore;

    @BindView
    MessagingIndicatorIcon mIcon;

    MessageActions actions;

    private MessageHolder(final Context context, MessageActions actions, View itemView) {
        super(context, itemView);
        // Binding must come before the listener setup, because the listeners are attached to view
        // fields that this call fills in.
        ButterKnife.bind(this, itemView);
        this.actions = actions;

        // A tap on the body text opens the message. A long press does nothing here.
        mBody.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                MessageHolder.this.actions.onOpen(getMessage());
            }
        }, new ActiveTextView.LongClickListener() {
            @Override
            public void onLongClicked() {

            }
        });

        mSecondLine.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                MessageHolder.this.actions.onOpen(getMessage());
            }
        }, new ActiveTextView.LongClickListener() {
            @Override
            public void onLongClicked() {

            }
        });

        mCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHolder.this.actions.onOpen(getMessage());
            }
        });
    }

    /**
     * The view is inflated with attachToRoot false because the RecyclerView attaches holder views
     * itself.
     */
    public static MessageHolder create(Context context, ViewGroup parent, MessageActions actions) {
        return new MessageHolder(context, actions, LayoutInflater.from(context).inflate(R.layout.holder_message, parent, false));
    }

    public void bind(Message message) {
        super.refreshText();

        // This check runs before the field is overwritten, because it needs both the incoming
        // message and the one shown before. On the first bind the old one is null.
        mCardView.setItemChanged(DiffUtils.isChanged(message, this.message));
        this.message = message;

        mFirstLine.setText(TextFormatter.formatFirstLine(getMessage()));
        mSecondLine.setTextWithFlags(TextFormatter.formatSecondLine(context, message), false, getMessage().unread, false);

        mBody.setText2(message.body);

        mMore.setFocusable(false);

        // The icon follows the subject, matched without regard to case. For example, "Comment
        // Reply" picks the reply icon, and any subject other than the three listed falls back to
        // the mail icon.
        if (message.subject.equalsIgnoreCase("comment reply")) {
            mIcon.setIconResource(R.drawable.ic_reply_white_24dp);
        } else if (message.subject.equalsIgnoreCase("post reply")) {
            mIcon.setIconResource(R.drawable.ic_comment_white_24dp);
        } else if (message.subject.equalsIgnoreCase("username mention")) {
            mIcon.setIconResource(R.drawable.link_span_profile);
        } else {
            mIcon.setIconResource(R.drawable.ic_email_white_24dp);
        }
    }

    public Message getMessage() {
        return message;
    }

    @OnClick
    public void onMoreClicked(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.inflate(R.menu.messaging_contextual);

        // Kind 1 shows the view entry and kind 4 hides it. Any other kind keeps the visibility set
        // in the menu resource.
        if (getMessage().kind == 1) {
            popup.getMenu().findItem(R.id.messages_view).setVisible(true);
        } else if (getMessage().kind == 4) {
            popup.getMenu().findItem(R.id.messages_view).setVisible(false);
        }

        // The mark entry is hidden once a message is read, so it appears only for unread ones.
        if (!getMessage().unread) {
            popup.getMenu().findItem(R.id.messages_mark).setVisible(false);
        }

        // Block and delete become visible only for kind 4 messages whose author differs, ignoring
        // case, from the signed-in username. For any other message they keep the menu resource's
        // visibility.
        if (getMessage().kind == 4 && !getMessage().author.equalsIgnoreCase(AccountSingleton.getInstance().getUsername())) {
            popup.getMenu().findItem(R.id.messages_block).setVisible(true);
        }

        if (getMessage().kind == 4 && !getMessage().author.equalsIgnoreCase(AccountSingleton.getInstance().getUsername())) {
            popup.getMenu().findItem(R.id.messages_delete).setVisible(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each id is checked in turn. An id that matches none of them triggers no action,
                // yet the method still returns true, so the popup treats the click as handled.
                if (item.getItemId() == R.id.messages_reply) {
                    actions.onReply(getMessage());
                }

                if (item.getItemId() == R.id.messages_view) {
                    actions.onView(getMessage());
                }

                if (item.getItemId() == R.id.messages_mark) {
                    actions.onMark(getMessage());
                }

                if (item.getItemId() == R.id.messages_profile) {
                    actions.onProfile(getMessage());
                }

                if (item.getItemId() == R.id.messages_block) {
                    actions.onBlock(getMessage());
                }

                if (item.getItemId() == R.id.messages_delete) {
                    actions.onDelete(getMessage());
                }

                return true;
            }
        });
        popup.show();
    }
}
