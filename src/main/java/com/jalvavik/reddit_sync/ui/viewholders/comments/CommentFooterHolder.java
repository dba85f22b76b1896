/*
 * Footer row at the end of a comment thread that shows the thread's title in the link color and
 * adds bottom padding below it. It keeps the ThreadPresenter given at creation, and bind reads the
 * title and permalink from that stored presenter.
 */
package com.jalvavik.reddit_sync.ui.viewholders.comments;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;

import app.comments.ThreadPresenter;

import app.helpers.LayoutUtils;
import app.helpers.DisplayUtils;

import app.ui.MonetColors;

import org.apache.commons.lang3.StringUtils;

import holders.AnimatedViewHolder;

public class CommentFooterHolder extends AnimatedViewHolder {
    @BindView
    TextView mTextView;

    /**
     * Set once in the constructor. bind reads this field, not its own argument.
     */
    ThreadPresenter comment;

    public CommentFooterHolder(final Context context, View v, ThreadPresenter comment) {
        super(context, v);
        this.comment = comment;
        ButterKnife.bind(this, v);
    }

    public static CommentFooterHolder create(Context con, ViewGroup parent, ThreadPresenter comment) {
        LayoutInflater inflater = LayoutInflater.from(con);
        View view = inflater.inflate(R.layout.holder_comments_footer, parent, false);
        return new CommentFooterHolder(con, view, comment);
    }

    public void bind(ThreadPresenter comment) {
        mTextView.setText(this.comment.getTitle());
        mTextView.setTextColor(MonetColors.getLinkColorCurrent());
        // The size is in density-independent pixels, so it stays at 14 regardless of the user's
        // font scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        // A null or empty title hides the text, leaving the footer as padding only.
        if (StringUtils.isNotEmpty(this.comment.getTitle())) {
            mTextView.setVisibility(View.VISIBLE);
        } else {
            mTextView.setVisibility(View.GONE);
        }

        // With a permalink the padding is two thirds of the display height, for example 1320 px on
        // a 2000 px display. Otherwise it is one action bar tall.
        if (this.comment != null && StringUtils.isNotEmpty(this.comment.getPermalink())) {
            itemView.setPadding(0, 0, 0, (int) (DisplayUtils.getDisplayHeight() * .66f));
        } else {
            itemView.setPadding(0, 0, 0, LayoutUtils.getActionBarSize(itemView.getContext()));
        }
    }
}
