/*
 * Connects PostMoreFragment's view fields and click handling to an inflated view tree, and later
 * releases them. The constructor looks up each required view by id and casts it to LinearLayout or
 * CustomTextView. The quoted description names the field or method that needed the view. Every
 * clickable row gets a DebouncingOnClickListener that forwards to target.onItemClicked, whether or
 * not the fragment has a field for it. Each row is kept in a private field so unbind can detach
 * its listener. unbind nulls the fragment's fields, clears every listener and drops every
 * reference, and a second call throws IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PostMoreFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. Its null state is how unbind detects that the bindings were already cleared.
   */
  private PostMoreFragment target;

  /**
   * The View fields keep each clickable row only so unbind can remove its listener. For seven rows
   * (report, profile, subreddit, external, copy, filter, add multi) these are the only references,
   * since the fragment has no field for them.
   */
  private View upvoteView;

  private View downvoteView;

  private View saveView;

  private View hideView;

  private View editView;

  private View deleteView;

  private View flairView;

  private View markAsReadView;

  private View shareView;

  private View watchView;

  private View exploreView;

  private View addThemeView;

  private View reportView;

  private View profileView;

  private View subredditView;

  private View externalView;

  private View copyView;

  private View filterView;

  private View addMultiView;

  /**
   * Runs every lookup eagerly, so a layout missing any listed id fails here rather than at the
   * first click.
   */
  public PostMoreFragment_ViewBinding(final PostMoreFragment target, View source) {
    this.target = target;

    // Title and the other text views get no listener. Only rows that route to onItemClicked are
    // made clickable here.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", CustomTextView.class);
    // One local is reused for each row, so each block must copy it into its own field before the
    // next lookup overwrites it.
    View view;
    // The description names both the field and the method, so a missing-view error says which
    // binding needed the id.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_upvote, "field 'mUpvoteWrapper' and method 'onItemClicked'");
    // castView checks that the found view is a LinearLayout before it is stored in the fragment
    // field.
    target.mUpvoteWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_upvote, "field 'mUpvoteWrapper'", LinearLayout.class);
    upvoteView = view;
    // butterknife's debouncing listener ignores further clicks until its posted reset runs, so a
    // quick double tap reaches onItemClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes the clicked row itself, whose id onItemClicked switches on.
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_downvote, "field 'mDownvoteWrapper' and method 'onItemClicked'");
    target.mDownvoteWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_downvote, "field 'mDownvoteWrapper'", LinearLayout.class);
    downvoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_save, "field 'mSaveWrapper' and method 'onItemClicked'");
    target.mSaveWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_save, "field 'mSaveWrapper'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // This is the row setupDialog removes when no listener is set. A click can only arrive here if
    // the row stayed visible.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_hide, "field 'mHideWrapper' and method 'onItemClicked'");
    target.mHideWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_hide, "field 'mHideWrapper'", LinearLayout.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_edit, "field 'mEditWrapper' and method 'onItemClicked'");
    target.mEditWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_edit, "field 'mEditWrapper'", LinearLayout.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // The delete row gets its listener even when setupDialog later hides it for a non-author.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_delete, "field 'mDeleteWrapper' and method 'onItemClicked'");
    target.mDeleteWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_delete, "field 'mDeleteWrapper'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_flair, "field 'mFlairWrapper' and method 'onItemClicked'");
    target.mFlairWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_flair, "field 'mFlairWrapper'", LinearLayout.class);
    flairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_mark_as_read, "field 'mMarkAsReadWrapper' and method 'onItemClicked'");
    target.mMarkAsReadWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_mark_as_read, "field 'mMarkAsReadWrapper'", LinearLayout.class);
    markAsReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_share, "field 'mShareWrapper' and method 'onItemClicked'");
    target.mShareWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_share, "field 'mShareWrapper'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // The watch row is hidden for logged-out users, but it is bound the same way as the others.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_watch, "field 'mWatchWrapper' and method 'onItemClicked'");
    target.mWatchWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_watch, "field 'mWatchWrapper'", LinearLayout.class);
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_explore, "field 'mExploreWrapper' and method 'onItemClicked'");
    target.mExploreWrapper = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_explore, "field 'mExploreWrapper'", LinearLayout.class);
    exploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // The theme row follows the same pattern. Its field name simply lacks the "Wrapper" suffix.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_add_theme, "field 'mAddTheme' and method 'onItemClicked'");
    target.mAddTheme = Utils.castView(view, com.jalvavik.reddit_sync.pro.R.id.more_add_theme, "field 'mAddTheme'", LinearLayout.class);
    addThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // The label views are looked up without listeners. setupDialog only changes their text.
    target.mSaveTextView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.save_textview, "field 'mSaveTextView'", CustomTextView.class);
    target.mHideTextView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.hide_textview, "field 'mHideTextView'", CustomTextView.class);
    target.mWatchTextView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.watch_textview, "field 'mWatchTextView'", CustomTextView.class);
    target.mUserTextView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.user_textview, "field 'mUserTextView'", CustomTextView.class);
    target.mSubredditTextView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.subreddit_textview, "field 'mSubredditTextView'", CustomTextView.class);
    target.mExploreTextView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.explore_textview, "field 'mExploreTextView'", CustomTextView.class);
    // The report row is bound for its click only, so the description mentions just the method and
    // no fragment field is set.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_report, "method 'onItemClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_profile, "method 'onItemClicked'");
    profileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_subreddit, "method 'onItemClicked'");
    subredditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_external, "method 'onItemClicked'");
    externalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_copy, "method 'onItemClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_filter, "method 'onItemClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    // This is the last clickable row. unbind must release the same set of rows that is bound here.
    view = Utils.findRequiredView(source, com.jalvavik.reddit_sync.pro.R.id.more_add_multi, "method 'onItemClicked'");
    addMultiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PostMoreFragment target = this.target;
    // A null target means unbind already ran. The throw stops a second pass from calling
    // setOnClickListener on row references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding counts as released even if a later step in this
    // method fails.
    this.target = null;

    // After this, any PostMoreFragment code that touches these fields sees null, including
    // setupDialog if it ran again without rebinding.
    target.mTitle = null;
    target.mUpvoteWrapper = null;
    target.mDownvoteWrapper = null;
    target.mSaveWrapper = null;
    target.mHideWrapper = null;
    target.mEditWrapper = null;
    target.mDeleteWrapper = null;
    target.mFlairWrapper = null;
    target.mMarkAsReadWrapper = null;
    target.mShareWrapper = null;
    target.mWatchWrapper = null;
    target.mExploreWrapper = null;
    target.mAddTheme = null;
    target.mSaveTextView = null;
    target.mHideTextView = null;
    target.mWatchTextView = null;
    target.mUserTextView = null;
    target.mSubredditTextView = null;
    target.mExploreTextView = null;

    // Each anonymous listener captured target, so clearing it stops the row from keeping the
    // fragment reachable.
    upvoteView.setOnClickListener(null);
    upvoteView = null;
    downvoteView.setOnClickListener(null);
    downvoteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    flairView.setOnClickListener(null);
    flairView = null;
    markAsReadView.setOnClickListener(null);
    markAsReadView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    watchView.setOnClickListener(null);
    watchView = null;
    exploreView.setOnClickListener(null);
    exploreView = null;
    addThemeView.setOnClickListener(null);
    addThemeView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    subredditView.setOnClickListener(null);
    subredditView = null;
    externalView.setOnClickListener(null);
    externalView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    // The last stored row is released. Every field assigned in the constructor now holds null.
    addMultiView.setOnClickListener(null);
    addMultiView = null;
  }
}
