/*
 * Fills DrawerFragment's recycler view and fab fields from the inflated drawer layout; each lookup
 * throws if its id is missing or the view is not of the declared class.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.drawer.DrawerRecyclerView;
import com.jalvavik.reddit_sync.ui.views.monet.MonetFab;

import butterknife.internal.Utils;

public class DrawerFragment_ViewBinding implements Unbinder {
  private DrawerFragment target;

  public DrawerFragment_ViewBinding(DrawerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_recyclerview, "field 'mRecyclerView'", DrawerRecyclerView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fragment_drawer_fab, "field 'mFab'", MonetFab.class);
  }
}
