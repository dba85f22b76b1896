/*
 * Wires CommentHeaderHolder's four view fields to their ids in the inflated header. Each lookup is
 * required, so a missing id or a view of the wrong type fails while this binder is constructed
 * rather than at first use.
 */
package com.jalvavik.reddit_sync.ui.viewholders.comments;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import butterknife.internal.Utils;

public class CommentHeaderHolder_ViewBinding implements Unbinder {
  private CommentHeaderHolder target;

  public CommentHeaderHolder_ViewBinding(CommentHeaderHolder target, View source) {
    this.target = target;

    target.mHeaderActions = Utils.findRequiredViewAsType(source, R.id.holder_comment_header_actions, "field 'mHeaderActions'", ViewGroup.class);
    target.mInlineReply = Utils.findRequiredViewAsType(source, R.id.comment_actions_comment, "field 'mInlineReply'", CustomChip.class);
    target.mSort = Utils.findRequiredViewAsType(source, R.id.comment_actions_sort, "field 'mSort'", CustomChip.class);
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.comment_actions_profile, "field 'mProfileView'", ProfileView.class);
  }
}
