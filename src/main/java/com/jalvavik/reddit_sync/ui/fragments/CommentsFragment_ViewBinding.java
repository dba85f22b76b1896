/*
 * Connects CommentsFragment to its inflated layout: the constructor writes ten view fields into
 * the fragment, then attaches click and long-click listeners to five navigation views that forward
 * to fragment methods. Lookups run in order, and the first missing or wrongly typed id throws,
 * leaving the later fields unset. The views that carry listeners are kept in this binder's private
 * fields, not in the fragment.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.sections.posts.toolbar.PostsSmallSubredditToolbarView;
import com.jalvavik.reddit_sync.ui.views.TTSView;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsCoordinatorLayout;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsNavigationView;
import com.jalvavik.reddit_sync.ui.views.comments.CommentsReplyFab;
import com.jalvavik.reddit_sync.ui.views.comments.SportsButton;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSwipeRefreshLayout;
import com.jalvavik.reddit_sync.ui.views.recycler.CommentsRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentsFragment_ViewBinding implements Unbinder {
  private CommentsFragment target;

  private View navReplyView;
  private View navCollapseView;
  private View navPreviousView;
  private View navNextView;
  private View navIconView;

  /**
   * The fragment parameter is final because each anonymous listener below captures it and calls
   * back into it.
   */
  public CommentsFragment_ViewBinding(final CommentsFragment fragment, View source) {
    this.target = fragment;

    // Each of these lookups both finds and casts, so a layout view of a different class fails here
    // instead of at first use.
    fragment.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comments_coordinator, "field 'mCoordinatorLayout'", CommentsCoordinatorLayout.class);
    fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comments_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", MonetSwipeRefreshLayout.class);
    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_comments_recycler_view, "field 'mRecyclerView'", CommentsRecyclerView.class);
    fragment.mTtsView = Utils.findRequiredViewAsType(source, R.id.fragment_comments_tts, "field 'mTtsView'", TTSView.class);
    fragment.mSportsButton = Utils.findRequiredViewAsType(source, R.id.fragment_comments_sports, "field 'mSportsButton'", SportsButton.class);
    fragment.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.fragment_comments_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    fragment.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", MaterialYouToolbar.class);
    fragment.mPostsSmallSubredditToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar_small_header_view, "field 'mPostsSmallSubredditToolbarView'", PostsSmallSubredditToolbarView.class);
    fragment.mNavigation = Utils.findRequiredViewAsType(source, R.id.navigation_material, "field 'mNavigation'", CommentsNavigationView.class);
    fragment.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", CommentsReplyFab.class);
    navReplyView = Utils.findRequiredView(source, R.id.nav_reply, "method 'onReplyClicked'");
    // DebouncingOnClickListener drops a click that arrives before the main thread runs the
    // re-enable step posted by the previous debounced click, so a quick double tap runs
    // onReplyClicked once.
    navReplyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onReplyClicked();
      }
    });
    navCollapseView = Utils.findRequiredView(source, R.id.nav_collapse, "method 'onCollapseClicked'");
    navCollapseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onCollapseClicked();
      }
    });
    // The description names both methods because one view carries both listeners: a short tap goes
    // to onPreviousClicked and a long press to previousLongPressed.
    navPreviousView = Utils.findRequiredView(source, R.id.nav_previous, "method 'onPreviousClicked' and method 'previousLongPressed'");
    navPreviousView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPreviousClicked();
      }
    });
    // The boolean from previousLongPressed is returned as is; true consumes the long press so
    // Android does not also fire the click when the finger lifts, while false lets
    // onPreviousClicked run too.
    navPreviousView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return fragment.previousLongPressed();
      }
    });
    navNextView = Utils.findRequiredView(source, R.id.nav_next, "method 'onNextClicked' and method 'nextLongPressed'");
    navNextView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onNextClicked();
      }
    });
    // Same split as the previous button: nextLongPressed decides whether a long press also counts
    // as a tap.
    navNextView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return fragment.nextLongPressed();
      }
    });
    // No click listener is set on this view, so only long presses reach the fragment, and the
    // pressed view is passed along.
    navIconView = Utils.findRequiredView(source, R.id.nav_icon, "method 'optionsLongClicked'");
    navIconView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return fragment.optionsLongClicked(v);
      }
    });
  }
}
