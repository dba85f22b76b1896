/*
 * Binds the fragment's header and recycler fields to the views with ids header and recycler in its
 * layout. Either lookup throws with the field name if the view is missing or has another type.
 */
package com.jalvavik.reddit_sync.ui.fragments.sidebar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;

import butterknife.internal.Utils;

public class RecentsAboutFragment_ViewBinding implements Unbinder {
  private RecentsAboutFragment target;

  public RecentsAboutFragment_ViewBinding(RecentsAboutFragment target, View source) {
    this.target = target;

    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", SheetHeaderView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }
}
