/*
 * Connects the post actions sheet to its layout. The constructor looks up each row by id, stores
 * the seventeen rows that the fragment declares as fields, and gives all twenty-two rows a
 * debouncing click listener that passes the clicked view to onItemClicked. Each looked-up view is
 * also kept in a private field so that unbind can later detach its listener. unbind reverses the
 * constructor: it clears the fragment's row fields, removes every listener and drops every stored
 * view, and it can succeed only once per binding.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

public final class PostMoreBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the row fields and the clicks. unbind sets this to null, which is
   * how a second unbind is detected.
   */
  private PostMoreBottomSheetFragment target;

  /**
   * source must be the inflated sheet layout and contain all twenty-two ids. findRequiredView
   * fails on the first missing id, and the quoted text names the field and method that needed it.
   */
  public PostMoreBottomSheetFragment_ViewBinding(PostMoreBottomSheetFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup in turn; the per-row private field keeps the reference
    // after view moves on to the next row.
    View view;
    // Each row follows the same steps: look it up, cast it into the fragment's MaterialRow field,
    // remember the view for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.more_crosspost, "field 'mCrossPost' and method 'onItemClicked'");
    target.mCrossPost = Utils.castView(view, R.id.more_crosspost, "field 'mCrossPost'", MaterialRow.class);
    crossPostView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the first click has been handled
    // and the main thread re-enables clicking, so a quick double tap does not run onItemClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the row itself, whose id onItemClicked uses to pick the action.
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_awards, "field 'mAwards' and method 'onItemClicked'");
    target.mAwards = Utils.castView(view, R.id.more_awards, "field 'mAwards'", MaterialRow.class);
    awardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_upvote, "field 'mUpvote' and method 'onItemClicked'");
    target.mUpvote = Utils.castView(view, R.id.more_upvote, "field 'mUpvote'", MaterialRow.class);
    upvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_downvote, "field 'mDownvote' and method 'onItemClicked'");
    target.mDownvote = Utils.castView(view, R.id.more_downvote, "field 'mDownvote'", MaterialRow.class);
    downvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_hide, "field 'mHide' and method 'onItemClicked'");
    target.mHide = Utils.castView(view, R.id.more_hide, "field 'mHide'", MaterialRow.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // Only the share row's plain tap is wired here. The listener for its extra button is set by
    // the fragment in onViewCreated.
    view = Utils.findRequiredView(source, R.id.more_share, "field 'mShare' and method 'onItemClicked'");
    target.mShare = Utils.castView(view, R.id.more_share, "field 'mShare'", MaterialRow.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_edit, "field 'mEdit' and method 'onItemClicked'");
    target.mEdit = Utils.castView(view, R.id.more_edit, "field 'mEdit'", MaterialRow.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_delete, "field 'mDelete' and method 'onItemClicked'");
    target.mDelete = Utils.castView(view, R.id.more_delete, "field 'mDelete'", MaterialRow.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_replies, "field 'mReplies' and method 'onItemClicked'");
    target.mReplies = Utils.castView(view, R.id.more_replies, "field 'mReplies'", MaterialRow.class);
    repliesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_flair, "field 'mFlair' and method 'onItemClicked'");
    target.mFlair = Utils.castView(view, R.id.more_flair, "field 'mFlair'", MaterialRow.class);
    flairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_mark_as_read, "field 'mMarkAsRead' and method 'onItemClicked'");
    target.mMarkAsRead = Utils.castView(view, R.id.more_mark_as_read, "field 'mMarkAsRead'", MaterialRow.class);
    markAsReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_watch, "field 'mWatch' and method 'onItemClicked'");
    target.mWatch = Utils.castView(view, R.id.more_watch, "field 'mWatch'", MaterialRow.class);
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_profile, "field 'mProfile' and method 'onItemClicked'");
    target.mProfile = Utils.castView(view, R.id.more_profile, "field 'mProfile'", MaterialRow.class);
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_subreddit, "field 'mSubreddit' and method 'onItemClicked'");
    target.mSubreddit = Utils.castView(view, R.id.more_subreddit, "field 'mSubreddit'", MaterialRow.class);
    subredditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_explore, "field 'mExplore' and method 'onItemClicked'");
    target.mExplore = Utils.castView(view, R.id.more_explore, "field 'mExplore'", MaterialRow.class);
    exploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_save, "field 'mSave' and method 'onItemClicked'");
    target.mSave = Utils.castView(view, R.id.more_save, "field 'mSave'", MaterialRow.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // Translate is bound like every other row even though the fragment may leave it hidden; a
    // hidden row simply receives no taps.
    view = Utils.findRequiredView(source, R.id.more_translate, "field 'mTranslate' and method 'onItemClicked'");
    target.mTranslate = Utils.castView(view, R.id.more_translate, "field 'mTranslate'", MaterialRow.class);
    translateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // From here on the rows have no fragment field, only a click handler. The lookup text
    // therefore names only the method, and the view is not cast.
    view = Utils.findRequiredView(source, R.id.more_report, "method 'onItemClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_external, "method 'onItemClicked'");
    externalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_copy, "method 'onItemClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_filter, "method 'onItemClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // The last lookup. Add-to-multireddit is the one branch in onItemClicked that also dismisses
    // the sheet directly.
    view = Utils.findRequiredView(source, R.id.more_add_multi, "method 'onItemClicked'");
    addMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the fragment's fields can still
    // be cleared after this binding is marked as spent.
    PostMoreBottomSheetFragment target = this.target;
    // A repeated unbind lands here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Only the seventeen rows assigned in the constructor are cleared on the fragment; the five
    // rows without a field have nothing to clear there.
    target.mCrossPost = null;
    target.mAwards = null;
    target.mUpvote = null;
    target.mDownvote = null;
    target.mHide = null;
    target.mShare = null;
    target.mEdit = null;
    target.mDelete = null;
    target.mReplies = null;
    target.mFlair = null;
    target.mMarkAsRead = null;
    target.mWatch = null;
    target.mProfile = null;
    target.mSubreddit = null;
    target.mExplore = null;
    target.mSave = null;
    target.mTranslate = null;

    // Each listener is removed before its reference is dropped, so a tap during teardown can no
    // longer reach the fragment.
    crossPostView.setOnClickListener(null);
    crossPostView = null;
    awardsView.setOnClickListener(null);
    awardsView = null;
    upvoteView.setOnClickListener(null);
    upvoteView = null;
    downvoteView.setOnClickListener(null);
    downvoteView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    repliesView.setOnClickListener(null);
    repliesView = null;
    flairView.setOnClickListener(null);
    flairView = null;
    markAsReadView.setOnClickListener(null);
    markAsReadView = null;
    watchView.setOnClickListener(null);
    watchView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    subredditView.setOnClickListener(null);
    subredditView = null;
    exploreView.setOnClickListener(null);
    exploreView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    translateView.setOnClickListener(null);
    translateView = null;
    // The rows without a field still carried listeners, so they are detached the same way as the
    // others.
    reportView.setOnClickListener(null);
    reportView = null;
    externalView.setOnClickListener(null);
    externalView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    addMultiView.setOnClickListener(null);
    addMultiView = null;
  }

  /**
   * Java allows fields to be declared after the code that uses them. There is one holder per row,
   * set in the constructor and nulled in unbind.
   */
  private View crossPostView;

  private View awardsView;

  private View upvoteView;

  private View downvoteView;

  private View hideView;

  private View shareView;

  private View editView;

  private View deleteView;

  private View repliesView;

  private View flairView;

  private View markAsReadView;

  private View watchView;

  private View profileView;

  private View subredditView;

  private View exploreView;

  private View saveView;

  private View translateView;

  /**
   * The five holders from here down back the rows that have no matching field on the fragment.
   */
  private View reportView;

  private View externalView;

  private View copyView;

  private View filterView;

  private View addMultiView;
}
