/*
 * Binds FilterFragment's list view from the inflated layout when constructed, and clears it again
 * on unbind.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences.filters;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class FilterFragment_ViewBinding implements Unbinder {
  private FilterFragment target;

  public FilterFragment_ViewBinding(FilterFragment target, View source) {
    this.target = target;

    // The required lookup fails if the list id is missing from the layout or the view there is not
    // a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_filter_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    FilterFragment target = this.target;
    // Nulling target on the first unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
