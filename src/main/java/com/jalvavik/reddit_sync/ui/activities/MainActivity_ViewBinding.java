/*
 * Copies the views MainActivity uses from the inflated layout into its fields, and sets them back
 * to null on unbind. Required views must be present in every layout MainActivity can set. Optional
 * views come back null when absent, which is why MainActivity checks those fields before use.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.view.View;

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

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  public MainActivity_ViewBinding(MainActivity target, View view) {
    this.activity = target;

    // A missing required view makes the lookup throw, with the quoted field description in the
    // message.
    target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'appBarLayout'", PostsAppBarLayout.class);
    // Panel, drawer, sidebar and rail are optional, so the layout picked in setBaseLayout decides
    // which of these fields are set and which stay null.
    target.panel = Utils.findOptionalViewAsType(view, R.id.overlapping_panels, "field 'panel'", CustomPanelLayout.class);
    target.drawer = Utils.findOptionalViewAsType(view, R.id.drawer, "field 'drawer'", SyncDrawerLayout.class);
    target.sidebarLayout = Utils.findOptionalViewAsType(view, R.id.end_panel, "field 'sidebarLayout'", SidebarLayout.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(view, R.id.navigation, "field 'bottomNavigationView'", SyncBottomNavigationView.class);


    target.navigationRail = Utils.findOptionalViewAsType(view, R.id.navigation_rail, "field 'navigationRail'", SyncNavigationRailView.class);

    target.videoHelperView = Utils.findRequiredViewAsType(view, R.id.video_helper, "field 'videoHelperView'", VideoHelperView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = activity;
    // The stored activity reference is dropped first, so the binding keeps no link to the activity
    // once its fields are cleared.
    activity = null;

    target.appBarLayout = null;
    target.panel = null;
    target.drawer = null;
    target.sidebarLayout = null;
    target.bottomNavigationView = null;
    target.navigationRail = null;
    target.videoHelperView = null;
  }
}
