/*
 * Binds the sidebar top and list views from an inflated layout onto a SidebarRecentFragment,
 * failing at bind time if either required id is missing. unbind clears both fields and may run
 * only once, after which it throws.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SidebarRecentFragment_ViewBinding implements Unbinder {
  private SidebarRecentFragment target;

  public SidebarRecentFragment_ViewBinding(SidebarRecentFragment target, View source) {
    this.target = target;

    target.mSidebarTop = Utils.findRequiredViewAsType(source, R.id.sidebar_top, "field 'mSidebarTop'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SidebarRecentFragment target = this.target;
    // Nulling target first makes any repeated unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSidebarTop = null;
    target.mListView = null;
  }
}
