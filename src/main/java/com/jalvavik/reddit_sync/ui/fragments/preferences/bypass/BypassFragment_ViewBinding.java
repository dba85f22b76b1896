/*
 * Binds BypassFragment's list view from the inflated layout when constructed, and clears it again
 * on unbind.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences.bypass;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class BypassFragment_ViewBinding implements Unbinder {
  private BypassFragment target;

  public BypassFragment_ViewBinding(BypassFragment target, View source) {
    this.target = target;

    // The required lookup fails if the list id is missing from the layout or the view there is not
    // a ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_bypass_list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    BypassFragment target = this.target;
    // Nulling target on the first unbind makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
