/*
 * Connects a MaterialToolbar to its inflated layout: each id is looked up in source, cast to the
 * field's type and stored in the toolbar. Clickable views also get listeners that forward to the
 * toolbar's handler methods. The title view routes to onToolbarClicked, and the profile wrapper
 * gets both a click and a long-click handler. The relative layout and the profile view are only
 * stored.
 */
package com.jalvavik.reddit_sync.ui.views.responsive.toolbars;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.responsive.ToolbarProductSansTextView;

public class MaterialToolbar_ViewBinding implements Unbinder {
  private MaterialToolbar target;

  /**
   * Views that received listeners are also kept here alongside the target.
   */
  private View drawerView;

  private View closeView;

  private View moreView;

  private View titleView;

  private View wrapperView;

  private View extraOneView;

  private View extraTwoView;

  public MaterialToolbar_ViewBinding(MaterialToolbar target, View source) {
    this.target = target;

    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.material_toolbar_relative_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    // view is reused for each clickable lookup: it is first found untyped to attach its listener,
    // then cast for the field.
    View view;
    // findRequiredView fails with an error naming the quoted field and method when the id is
    // missing, and castView fails when the view has another type.
    view = Utils.findRequiredView(source, R.id.material_toolbar_drawer, "field 'mDrawerIcon' and method 'onDrawerClicked'");
    target.mDrawerIcon = Utils.castView(view, R.id.material_toolbar_drawer, "field 'mDrawerIcon'", ImageView.class);
    drawerView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which calls doClick only when its
    // debounce allows, so very rapid taps may be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.material_toolbar_close, "field 'mCloseIcon' and method 'onCloseClicked'");
    target.mCloseIcon = Utils.castView(view, R.id.material_toolbar_close, "field 'mCloseIcon'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.material_toolbar_more, "field 'mMoreIcon' and method 'onMoreClicked'");
    target.mMoreIcon = Utils.castView(view, R.id.material_toolbar_more, "field 'mMoreIcon'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.material_toolbar_title, "field 'mTitleTextView' and method 'onToolbarClicked'");
    target.mTitleTextView = Utils.castView(view, R.id.material_toolbar_title, "field 'mTitleTextView'", ToolbarProductSansTextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolbarClicked();
      }
    });
    // The wrapper gets two listeners; the long click uses a plain listener without debouncing and
    // returns whatever onProfileLongClicked returns.
    view = Utils.findRequiredView(source, R.id.material_toolbar_wrapper, "field 'mProfileWrapper', method 'onProfileClicked', and method 'onProfileLongClicked'");
    target.mProfileWrapper = Utils.castView(view, R.id.material_toolbar_wrapper, "field 'mProfileWrapper'", FrameLayout.class);
    wrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileClicked();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onProfileLongClicked(v);
      }
    });
    // The profile view is stored without a listener of its own.
    target.mProfileView = Utils.findRequiredViewAsType(source, R.id.material_toolbar_profile, "field 'mProfileView'", ProfileView.class);
    view = Utils.findRequiredView(source, R.id.material_toolbar_extra_one, "field 'mExtraOne' and method 'onExtraOneClicked'");
    target.mExtraOne = Utils.castView(view, R.id.material_toolbar_extra_one, "field 'mExtraOne'", ImageView.class);
    extraOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtraOneClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.material_toolbar_extra_two, "field 'mExtraTwo' and method 'onExtraTwoClicked'");
    target.mExtraTwo = Utils.castView(view, R.id.material_toolbar_extra_two, "field 'mExtraTwo'", ImageView.class);
    extraTwoView = view;
    // Registered like the other icons, so the second extra icon takes clicks whenever it is
    // visible.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExtraTwoClicked();
      }
    });
  }
}
