/*
 * Connects a CommentHolder's annotated fields and click handlers to the views of an inflated
 * comment layout, and undoes that on unbind. The constructor looks up each view by id, fails if a
 * required view is missing or has the wrong type, stores it in the holder, and attaches click and
 * long-click listeners that forward to the holder's methods. It keeps its own reference to every
 * clickable view so unbind can detach those listeners later. unbind works once: it clears the
 * holder's fields, removes the listeners and drops its references, and a second call throws.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.CommentRow;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ParentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ProfileButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ReplyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomButtonsWrapper;
import com.jalvavik.reddit_sync.ui.views.responsive.HideIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private CommentHolder target;

  /**
   * These references exist only so unbind can remove the listeners set on each clickable view.
   */
  private View upvoteView;

  private View downvoteView;

  private View saveView;

  private View modView;

  private View moreView;

  private View replyView;

  private View parentView;

  private View profileView;

  /**
   * The quoted descriptions are used only in the exception message when a lookup or cast fails.
   */
  public CommentHolder_ViewBinding(CommentHolder target, View source) {
    this.target = target;
    // Views without handlers are found and cast in one call.
    target.mCommentRow = Utils.findRequiredViewAsType(source, R.id.comment_row_base, "field 'mCommentRow'", CommentRow.class);
    target.mCommentCollapsedIndicator = Utils.findRequiredViewAsType(source, R.id.comment_row_indicator, "field 'mCommentCollapsedIndicator'", HideIndicator.class);
    target.mCommentRowInfo = Utils.findRequiredViewAsType(source, R.id.comment_row_info, "field 'mCommentRowInfo'", ActiveTextView.class);
    target.mCommentRowContent = Utils.findRequiredViewAsType(source, R.id.comment_row_content, "field 'mCommentRowContent'", ActiveTextView.class);
    target.mCommentActions = Utils.findRequiredViewAsType(source, R.id.comment_actions, "field 'mCommentActions'", CustomButtonsWrapper.class);
    // One local variable is reused for each clickable button: the view is found untyped, cast into
    // the holder's field, remembered in its own field, and then given listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.comment_actions_upvote, "field 'mButtonUpvote' and method 'onUpvoteClicked'");
    target.mButtonUpvote = Utils.castView(view, R.id.comment_actions_upvote, "field 'mButtonUpvote'", UpvoteButton.class);
    upvoteView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a fast double
    // tap reaches onUpvoteClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpvoteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_downvote, "field 'mButtonDownvote' and method 'onDownvoteClicked'");
    target.mButtonDownvote = Utils.castView(view, R.id.comment_actions_downvote, "field 'mButtonDownvote'", DownvoteButton.class);
    downvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownvoteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_save, "field 'mButtonSave', method 'onSaveClicked', and method 'onSaveLongClicked'");
    target.mButtonSave = Utils.castView(view, R.id.comment_actions_save, "field 'mButtonSave'", SaveButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    // Long clicks are not debounced, and the holder's boolean return decides whether the press is
    // consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onSaveLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_mod, "field 'mButtonMod' and method 'onModClicked'");
    target.mButtonMod = Utils.castView(view, R.id.comment_actions_mod, "field 'mButtonMod'", ModButton.class);
    modView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Mod and more pass the clicked view through because the holder anchors its popup menu to
        // it.
        target.onModClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_more, "field 'mButtonMore' and method 'onMoreClicked'");
    target.mButtonMore = Utils.castView(view, R.id.comment_actions_more, "field 'mButtonMore'", MoreButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_reply, "field 'mButtonReply' and method 'onReplyClicked'");
    target.mButtonReply = Utils.castView(view, R.id.comment_actions_reply, "field 'mButtonReply'", ReplyButton.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_parent, "field 'mButtonParent', method 'onParentClicked', and method 'onParentLongClicked'");
    target.mButtonParent = Utils.castView(view, R.id.comment_actions_parent, "field 'mButtonParent'", ParentButton.class);
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onParentClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The parent button's long press is forwarded the same way and returns the holder's
        // result.
        return target.onParentLongClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_actions_profile, "field 'mButtonProfile' and method 'onProfileClicked'");
    target.mButtonProfile = Utils.castView(view, R.id.comment_actions_profile, "field 'mButtonProfile'", ProfileButton.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CommentHolder target = this.target;
    // The first call cleared target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's view fields are null, and a bind or handler call on it would throw
    // NullPointerException.
    target.mCommentRow = null;
    target.mCommentCollapsedIndicator = null;
    target.mCommentRowInfo = null;
    target.mCommentRowContent = null;
    target.mCommentActions = null;
    target.mButtonUpvote = null;
    target.mButtonDownvote = null;
    target.mButtonSave = null;
    target.mButtonMod = null;
    target.mButtonMore = null;
    target.mButtonReply = null;
    target.mButtonParent = null;
    target.mButtonProfile = null;

    // Only the save and parent views got long-click listeners, so only they have them removed as
    // well.
    upvoteView.setOnClickListener(null);
    upvoteView = null;
    downvoteView.setOnClickListener(null);
    downvoteView = null;
    saveView.setOnClickListener(null);
    saveView.setOnLongClickListener(null);
    saveView = null;
    modView.setOnClickListener(null);
    modView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    parentView.setOnClickListener(null);
    parentView.setOnLongClickListener(null);
    parentView = null;
    profileView.setOnClickListener(null);
    profileView = null;
  }
}
