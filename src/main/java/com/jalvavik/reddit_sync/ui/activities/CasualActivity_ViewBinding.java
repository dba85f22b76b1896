/*
 * Binds CasualActivity's view fields from a source view and clears them on unbind, in the
 * ButterKnife pattern. appBarLayout, bottomNavigationView and videoHelperView are required. panel,
 * drawer, sidebarLayout and navigationRail are optional and stay null when the layout lacks their
 * id, which is what CasualActivity's null checks rely on.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.app_bars.PostsAppBarLayout;
import com.jalvavik.reddit_sync.ui.views.drawer.SyncDrawerLayout;
import com.jalvavik.reddit_sync.ui.views.main.SyncBottomNavigationView;
import com.jalvavik.reddit_sync.ui.views.main.SyncNavigationRailView;
import com.jalvavik.reddit_sync.ui.views.panel.CustomPanelLayout;
import com.jalvavik.reddit_sync.ui.views.video.VideoHelperView;

import sidebar.SidebarLayout;

import butterknife.internal.Utils;

public class CasualActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the bindings as cleared.
   */
  private CasualActivity target;

  public CasualActivity_ViewBinding(CasualActivity target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", PostsAppBarLayout.class);
    // Optional lookups return null instead of throwing when the id is missing from the current
    // layout.
    target.panel = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.overlapping_panels, "field 'panel'", CustomPanelLayout.class);
    target.drawer = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.drawer, "field 'drawer'", SyncDrawerLayout.class);
    target.sidebarLayout = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.end_panel, "field 'sidebarLayout'", SidebarLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.navigation, "field 'bottomNavigationView'", SyncBottomNavigationView.class);
    target.navigationRail = Utils.findOptionalViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.navigation_rail, "field 'navigationRail'", SyncNavigationRailView.class);
    target.videoHelperView = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.video_helper, "field 'videoHelperView'", VideoHelperView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CasualActivity target = this.target;
    // unbind works once. A second call throws instead of clearing fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.appBarLayout = null;
    target.panel = null;
    target.drawer = null;
    target.sidebarLayout = null;
    target.bottomNavigationView = null;
    target.navigationRail = null;
    target.videoHelperView = null;
  }
}
