/*
 * Binds SubredditHolder's fields and click handlers to the views of its inflated row layout. The
 * constructor looks up each required id, casting each view to its field's declared type. It
 * attaches debouncing listeners so the save view calls onSaveClicked and the more view calls
 * onMoreClicked with the clicked view, which the popup uses as its anchor. unbind reverses this
 * work: it throws if called a second time, nulls every bound field, and detaches the two click
 * listeners.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SortButton;
import com.jalvavik.reddit_sync.ui.views.buttons.ViewModeButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

public class SubredditHolder_ViewBinding implements Unbinder {
  private SubredditHolder target;

  private View saveView;

  private View moreView;

  public SubredditHolder_ViewBinding(final SubredditHolder target, View source) {
    this.target = target;

    View view;
    target.mSubView = Utils.findRequiredViewAsType(source, R.id.subreddit_icon, "field 'mSubView'", SubView.class);
    target.mCustomTextview = Utils.findRequiredViewAsType(source, R.id.subreddit_textview, "field 'mCustomTextview'", TextView.class);
    target.mDefaultTextview = Utils.findRequiredView(source, R.id.subreddit_textview_default, "field 'mDefaultTextview'");
    // The save view is both a field and a click source. It is found once as a plain View, cast for
    // the field, and kept in saveView for unbind.
    view = Utils.findRequiredView(source, R.id.subreddit_save, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = Utils.castView(view, R.id.subreddit_save, "field 'mSaveButton'", SaveButton.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subreddit_more, "field 'mMoreButton' and method 'onMoreClicked'");
    target.mMoreButton = Utils.castView(view, R.id.subreddit_more, "field 'mMoreButton'", MoreButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The view passed on is the more button itself, which onMoreClicked uses as the popup
        // anchor.
        target.onMoreClicked(view);
      }
    });
    // The sort, view-mode and actions views get no click binding here, so unbind only nulls their
    // fields.
    target.mSortButton = Utils.findRequiredViewAsType(source, R.id.subreddit_sort, "field 'mSortButton'", SortButton.class);
    target.mViewModeButton = Utils.findRequiredViewAsType(source, R.id.subreddit_view_mode, "field 'mViewModeButton'", ViewModeButton.class);
    target.mActionsWrapper = Utils.findRequiredViewAsType(source, R.id.subreddit_actions_wrapper, "field 'mActionsWrapper'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubredditHolder target = this.target;
    // target is cleared before anything else, so a second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mSubView = null;
    target.mCustomTextview = null;
    target.mDefaultTextview = null;
    target.mSaveButton = null;
    target.mMoreButton = null;
    target.mSortButton = null;
    target.mViewModeButton = null;
    target.mActionsWrapper = null;

    // Removing the listeners stops the views from holding anonymous listeners that refer back to
    // the holder.
    saveView.setOnClickListener(null);
    saveView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
