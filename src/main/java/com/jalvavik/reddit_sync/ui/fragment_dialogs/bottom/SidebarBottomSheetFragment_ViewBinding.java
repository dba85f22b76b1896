/*
 * Connects a SidebarBottomSheetFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the fragment's field, and attaches click listeners that call
 * the fragment's subscribe, watch, favourite and more handlers. unbind reverses this: it clears
 * every field and listener, and it may run only once.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

public class SidebarBottomSheetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null value marks the bindings as already released.
   */
  private SidebarBottomSheetFragment target;

  /**
   * Views with click listeners are kept here so unbind can detach those listeners later.
   */
  private View subscribeView;

  private View watchView;

  private View favouriteView;

  private View moreView;

  public SidebarBottomSheetFragment_ViewBinding(final SidebarBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that exception's message.
    target.mBannerImageView = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_header_image, "field 'mBannerImageView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_title, "field 'mTitleTextView'", ProductSansTextView.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_icon, "field 'mIconView'", SubView.class);
    target.mDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_description, "field 'mDescriptionTextView'", TextView.class);
    target.mLoadingWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_loading_wrapper, "field 'mLoadingWrapper'", RelativeLayout.class);
    target.mContentWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_content_wrapper, "field 'mContentWrapper'", LinearLayout.class);
    // The view is fetched untyped and then cast, because the same view backs both a field and a
    // click method.
    view = Utils.findRequiredView(source, R.id.fragment_sidebar_subscribe, "field 'mSubscribeChip' and method 'onSubscribeClicked'");
    target.mSubscribeChip = Utils.castView(view, R.id.fragment_sidebar_subscribe, "field 'mSubscribeChip'", CustomChip.class);
    subscribeView = view;
    // A debouncing listener drops repeat clicks that arrive too soon after one already being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubscribeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sidebar_watch, "field 'mWatchChip' and method 'onWatchClicked'");
    target.mWatchChip = Utils.castView(view, R.id.fragment_sidebar_watch, "field 'mWatchChip'", CustomChip.class);
    watchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWatchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_sidebar_favourite, "field 'mFavouriteChip' and method 'onFavouriteClicked'");
    target.mFavouriteChip = Utils.castView(view, R.id.fragment_sidebar_favourite, "field 'mFavouriteChip'", CustomChip.class);
    favouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFavouriteClicked();
      }
    });
    target.mSidebarContent = Utils.findRequiredViewAsType(source, R.id.fragment_sidebar_content, "field 'mSidebarContent'", TableView.class);
    // This view is bound only to a handler and fills no field in the fragment.
    view = Utils.findRequiredView(source, R.id.fragment_sidebar_more, "method 'onMoreClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, and onMoreClicked uses it as the popup menu's anchor.
        target.onMoreClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SidebarBottomSheetFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerImageView = null;
    target.mTitleTextView = null;
    target.mIconView = null;
    target.mDescriptionTextView = null;
    target.mLoadingWrapper = null;
    target.mContentWrapper = null;
    target.mSubscribeChip = null;
    target.mWatchChip = null;
    target.mFavouriteChip = null;
    target.mSidebarContent = null;

    // Removing each listener drops the view's reference back to the fragment through the anonymous
    // handler.
    subscribeView.setOnClickListener(null);
    subscribeView = null;
    watchView.setOnClickListener(null);
    watchView = null;
    favouriteView.setOnClickListener(null);
    favouriteView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
