package com.jalvavik.reddit_sync.ui.fragments.posts;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class BasePostsFragment_ViewBinding implements Unbinder {
  private BasePostsFragment target;

  public BasePostsFragment_ViewBinding(BasePostsFragment target, View source) {
    this.target = target;

    // Fills BasePostsFragment's mSwipeRefreshLayout from the view with id swipeRefresh.
    // Utils.findRequiredViewAsType fails if that view is missing or not a SwipeRefreshLayout.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }
}
