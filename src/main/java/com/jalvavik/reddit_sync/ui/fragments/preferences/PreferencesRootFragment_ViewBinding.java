/*
 * Finds the wrapper view in the inflated layout and assigns it to the fragment's mWrapper when
 * constructed; ButterKnife's required lookup throws if the view is missing or not a LinearLayout.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class PreferencesRootFragment_ViewBinding implements Unbinder {
  private PreferencesRootFragment target;

  public PreferencesRootFragment_ViewBinding(PreferencesRootFragment target, View source) {
    this.target = target;

    target.mWrapper = Utils.findRequiredViewAsType(source, R.id.preferences_root_wrapper, "field 'mWrapper'", LinearLayout.class);
  }
}
