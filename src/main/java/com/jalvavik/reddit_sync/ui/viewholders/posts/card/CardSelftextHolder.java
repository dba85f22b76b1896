/*
 * Shows a text post as a card. When the post is collapsed, the preview view is bound; when
 * expanded, the full post goes into the table view. If the postsLongPress setting is on when the
 * holder is built, a long press on the table opens a dialog. The dialog shows the post's selftext
 * HTML as display text, and the user can select part of it and copy it to the clipboard. create
 * throws for any UI mode that is not a card mode.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;

import models.Post;

import app.comments.PostActions;

import app.fonts.MarkdownFormatter;

import app.ui.ToastUtils;

public class CardSelftextHolder extends AbstractCardPostHolder {
    @BindView
    HtmlTableView mTableView;
    @BindView
    CardSelftextPreviewTextView selftext;

    public CardSelftextHolder(Context context,
                              PostActions fragment,
                              View inflate, int uiMode) {
        super(context, fragment, inflate, uiMode);

        // Sets 10 dp of horizontal padding and none vertically; applyCardStyle also sets the
        // table's horizontal padding to 16, and whichever runs later wins.
        int margin = DisplayUtils.dpToPx(10);
        int verticalMargin = DisplayUtils.dpToPx(0);
        mTableView.setPadding(margin, verticalMargin, margin, verticalMargin);

        // The setting is read once here, so changing it later does not affect holders that already
        // exist.
        if (SettingsSingleton.settings().postsLongPress) {
            mTableView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Get the view
                    View inflateView = View.inflate(CardSelftextHolder.this.context, R.layout.dialog_copy, null);

                    // Get the textview to copy
                    final TextView selectView = (TextView) inflateView.findViewById(R.id.select);
                    // getPost() is read at long-press time, so the text comes from the post
                    // currently bound and not the one bound at construction.
                    selectView.setText(MarkdownFormatter.toDisplayText(getPost().getSelftextHtml()).toString());

                    // Create the builder
                    new AlertDialog.Builder(CardSelftextHolder.this.context)
                            .setTitle("Select text...")
                            .setView(inflateView)
                            .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Equal indices mean nothing is selected, including the case
                                    // where both are -1. For example, start 4 and end 9 copy the
                                    // five characters at indices 4 to 8.
                                    int startSelection = selectView.getSelectionStart();
                                    int endSelection = selectView.getSelectionEnd();
                                    if (startSelection != endSelection) {
                                        final String words = selectView.getText().toString().substring(startSelection, endSelection);
                                        MarkdownFormatter.copyToClipboard(CardSelftextHolder.this.context, words, false);
                                        ToastUtils.showToastText(CardSelftextHolder.this.context, "Text copied: " + words);
                                    } else {
                                        ToastUtils.showToastText(CardSelftextHolder.this.context, "No text copied");
                                    }
                                }
                            }).create().show();
                    // Returning true consumes the long press.
                    return true;
                }
            });
        }
    }

    public static CardSelftextHolder create(Context context, ViewGroup parent,
                                            PostActions fragment, int uiMode) {
        // The check runs before inflating, so a mode that is not a card mode fails without
        // building any views.
        if (!UiSingleton.isCards(uiMode)) {
            throw new RuntimeException("This ViewHolder is not compatible with the current UI mode!");
        }

        View view = LayoutInflater.from(context).inflate(R.layout.holder_card_selftext, parent, false);
        return new CardSelftextHolder(context, fragment, view, uiMode);
    }

    @Override
    protected void applyCardStyle() {
        super.applyCardStyle();

        ((LinearLayout.LayoutParams) mTableView.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(0);
        ((LinearLayout.LayoutParams) mTableView.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(0);
        // The margins were changed directly on the layout params, which does not trigger layout by
        // itself; requestLayout applies them.
        mTableView.requestLayout();

        ViewPadding.setHorizontalPadding(selftext, 16, 16);
        ViewPadding.setHorizontalPadding(mTableView, 16, 16);
    }

    @Override
    public void hideOptionalViews() {
        super.hideOptionalViews();

        // Both are hidden; bind then binds only one of them and does not set either visible
        // itself.
        selftext.setVisibility(View.GONE);
        mTableView.setVisibility(View.GONE);
    }

    @Override
    public void bind(Post post, int position) {
        super.bind(post, position);

        // Only the view that matches the expanded state is bound on each pass.
        if (isExpanded()) {
            mTableView.bindPost(getPost());
        } else {
            selftext.bindPreview(getPost());
        }
    }
}
