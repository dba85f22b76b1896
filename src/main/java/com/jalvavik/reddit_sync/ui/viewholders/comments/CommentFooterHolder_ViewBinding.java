/*
 * Connects CommentFooterHolder's text field to the view with id holder_comments_footer_text,
 * throwing if the layout lacks that view or it is not a TextView. It runs through ButterKnife.bind
 * in the holder's constructor.
 */
package com.jalvavik.reddit_sync.ui.viewholders.comments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class CommentFooterHolder_ViewBinding implements Unbinder {
    private CommentFooterHolder target;

    public CommentFooterHolder_ViewBinding(CommentFooterHolder target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.holder_comments_footer_text, "field 'mTextView'", TextView.class);
    }
}
