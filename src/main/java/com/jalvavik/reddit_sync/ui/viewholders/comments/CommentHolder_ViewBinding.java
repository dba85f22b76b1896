/*
 * Wires a CommentHolder to its inflated row. Each holder field is looked up by view id, checked
 * for presence and type, and assigned. Clickable views get listeners that call back into the
 * holder's handlers. Single clicks go through DebouncingOnClickListener, while the save and parent
 * long presses use plain OnLongClickListener. unbind may run only once and nulls the target and
 * every holder field.
 */
package com.jalvavik.reddit_sync.ui.viewholders.comments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ModButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ParentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ProfileButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ReplyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.comments.CommentRow;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsHtmlTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomButtonsWrapper;
import com.jalvavik.reddit_sync.ui.views.responsive.HideIndicator;
import com.jalvavik.reddit_sync.ui.views.responsive.NewIndicator;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.comments.CommentDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The description strings passed to each lookup name the field and methods, and ButterKnife puts
 * them in the error it throws when a view is missing or of the wrong type.
 */
public class CommentHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private CommentHolder target;

  /**
   * Each of these keeps the untyped clickable view so a listener can be attached after the typed
   * cast.
   */
  private View indicatorView;
  private View upvoteView;

  private View downvoteView;

  private View saveView;

  private View modView;

  private View moreView;

  private View replyView;

  private View parentView;

  private View profileView;

  public CommentHolder_ViewBinding(final CommentHolder target, View source) {
    this.target = target;

    target.mCommentRow = Utils.findRequiredViewAsType(source, R.id.comment_row_base, "field 'mCommentRow'", CommentRow.class);
    target.mCommentNewIndicator = Utils.findRequiredViewAsType(source, R.id.comment_row_new, "field 'mCommentNewIndicator'", NewIndicator.class);
    // Lookup and cast are split so the raw view is kept in indicatorView for the click listener,
    // while the holder field gets the HideIndicator cast.
    target.mCommentCollapsedIndicator = Utils.castView(indicatorView = Utils.findRequiredView(source, R.id.comment_row_indicator, "field 'mCommentCollapsedIndicator' and method 'onRowIndicatorClicked'"), R.id.comment_row_indicator, "field 'mCommentCollapsedIndicator'", HideIndicator.class);
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // pending reset.
    indicatorView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onRowIndicatorClicked();
          }
        });
    target.mCommentRowInfo = Utils.findRequiredViewAsType(source, R.id.comment_row_info, "field 'mCommentRowInfo'", CommentDescriptionTextView.class);
    target.mCommentRowAwards = Utils.findRequiredViewAsType(source, R.id.comment_row_awards, "field 'mCommentRowAwards'", AwardsTextView.class);
    target.mCommentRowContent = Utils.findRequiredViewAsType(source, R.id.comment_row_content, "field 'mCommentRowContent'", CommentsHtmlTextView.class);
    target.mCommentRowProfile = Utils.findRequiredViewAsType(source, R.id.comment_row_profile, "field 'mCommentRowProfile'", ImageView.class);
    target.mCommentActions = Utils.findRequiredViewAsType(source, R.id.comment_actions, "field 'mCommentActions'", CustomButtonsWrapper.class);
    target.mButtonUpvote = Utils.castView(upvoteView = Utils.findRequiredView(source, R.id.comment_actions_upvote, "field 'mButtonUpvote' and method 'onUpvoteClicked'"), R.id.comment_actions_upvote, "field 'mButtonUpvote'", UpvoteButton.class);
    upvoteView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // The clicked view is passed through as the anchor, which the holder uses to reset
            // that button's background.
            target.onUpvoteClicked(p0);
          }
        });
    target.mButtonDownvote = Utils.castView(downvoteView = Utils.findRequiredView(source, R.id.comment_actions_downvote, "field 'mButtonDownvote' and method 'onDownvoteClicked'"), R.id.comment_actions_downvote, "field 'mButtonDownvote'", DownvoteButton.class);
    downvoteView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onDownvoteClicked(p0);
          }
        });
    // The save button carries both a click and a long-click handler, so its description names both
    // methods.
    target.mButtonSave = Utils.castView(saveView = Utils.findRequiredView(source, R.id.comment_actions_save, "field 'mButtonSave', method 'onSaveClicked', and method 'onSaveLongClicked'"), R.id.comment_actions_save, "field 'mButtonSave'", SaveButton.class);
    saveView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onSaveClicked(p0);
          }
        });
    // Long presses are not debounced, and the holder's boolean return decides whether the event is
    // consumed.
    saveView.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View p0) {
            return target.onSaveLongClicked();
          }
        });
    target.mButtonMod = Utils.castView(modView = Utils.findRequiredView(source, R.id.comment_actions_mod, "field 'mButtonMod' and method 'onModClicked'"), R.id.comment_actions_mod, "field 'mButtonMod'", ModButton.class);
    modView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onModClicked(p0);
          }
        });
    target.mButtonMore = Utils.castView(moreView = Utils.findRequiredView(source, R.id.comment_actions_more, "field 'mButtonMore' and method 'onMoreClicked'"), R.id.comment_actions_more, "field 'mButtonMore'", MoreButton.class);
    moreView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onMoreClicked(p0);
          }
        });
    target.mButtonReply = Utils.castView(replyView = Utils.findRequiredView(source, R.id.comment_actions_reply, "field 'mButtonReply' and method 'onReplyClicked'"), R.id.comment_actions_reply, "field 'mButtonReply'", ReplyButton.class);
    replyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onReplyClicked(p0);
          }
        });
    target.mButtonParent = Utils.castView(parentView = Utils.findRequiredView(source, R.id.comment_actions_parent, "field 'mButtonParent', method 'onParentClicked', and method 'onParentLongClicked'"), R.id.comment_actions_parent, "field 'mButtonParent'", ParentButton.class);
    parentView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // The parent handlers take no view, so the clicked view is ignored here.
            target.onParentClicked();
          }
        });
    // onParentLongClicked returns false without a presenter, letting the long press fall through.
    parentView.setOnLongClickListener(new View.OnLongClickListener() {
          public boolean onLongClick(View p0) {
            return target.onParentLongClicked();
          }
        });
    target.mButtonProfile = Utils.castView(profileView = Utils.findRequiredView(source, R.id.comment_actions_profile, "field 'mButtonProfile' and method 'onProfileClicked'"), R.id.comment_actions_profile, "field 'mButtonProfile'", ProfileButton.class);
    profileView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onProfileClicked(p0);
          }
        });
    // The divider is kept as a plain View, so no type cast is done.
    target.mSearchDivider = Utils.findRequiredView(source, R.id.search_divider, "field 'mSearchDivider'");
  }

  public void unbind() {
    CommentHolder target = this.target;
    // A second call throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled so the holder no longer holds the row's
    // views; the listeners set on those views are left in place.
    target.mCommentRow = null;
    target.mCommentNewIndicator = null;
    target.mCommentCollapsedIndicator = null;
    target.mCommentRowInfo = null;
    target.mCommentRowAwards = null;
    target.mCommentRowContent = null;
    target.mCommentRowProfile = null;
    target.mCommentActions = null;
    target.mButtonUpvote = null;
    target.mButtonDownvote = null;
    target.mButtonSave = null;
    target.mButtonMod = null;
    target.mButtonMore = null;
    target.mButtonReply = null;
    target.mButtonParent = null;
    target.mButtonProfile = null;
    target.mSearchDivider = null;
  }
}
