/*
 * Binds eight fields of a SheetHeaderView to views found by id in a given source view, and clears
 * them again on unbind. findRequiredViewAsType fails on any missing view or wrong type, naming the
 * field in its message. SheetHeaderView calls ButterKnife.bind only after it has inflated its
 * layout, so the ids can be found by the time binding runs.
 */
package com.jalvavik.reddit_sync.ui.views.core;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.DragButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

import butterknife.internal.Utils;

public class SheetHeaderView_ViewBinding implements Unbinder {
  private SheetHeaderView target;

  /**
   * Assignments run in a fixed order, so the first view that cannot be found stops the rest of the
   * binding.
   */
  public SheetHeaderView_ViewBinding(SheetHeaderView target, View source) {
    this.target = target;

    target.subViewWrapper = Utils.findRequiredViewAsType(source, R.id.section_header_view_subview_wrapper, "field 'subViewWrapper'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.section_header_view_banner, "field 'bannerView'", CustomImageView.class);
    target.subView = Utils.findRequiredViewAsType(source, R.id.section_header_view_subview, "field 'subView'", SubView.class);
    target.textWrapper = Utils.findRequiredViewAsType(source, R.id.section_header_view_text_wrapper, "field 'textWrapper'", LinearLayoutCompat.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.section_header_view_textview, "field 'textView'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.section_header_view_more, "field 'moreButton'", MoreButton.class);
    target.dragButton = Utils.findRequiredViewAsType(source, R.id.section_header_view_drag_button, "field 'dragButton'", DragButton.class);
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.section_header_view_divider, "field 'dividerView'", CustomSubtleDividerView.class);
  }

  public void unbind() {
    SheetHeaderView target = this.target;
    // A second call to unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The same eight fields are set back to null. The header's other state is left unchanged.
    target.subViewWrapper = null;
    target.bannerView = null;
    target.subView = null;
    target.textWrapper = null;
    target.textView = null;
    target.moreButton = null;
    target.dragButton = null;
    target.dividerView = null;
  }
}
