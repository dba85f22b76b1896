/*
 * Butter Knife binding for SectionHeaderView: its constructor finds the header's text view, more
 * button and divider inside the given source view and assigns them to the target's fields, keeping
 * the target.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomSubtleDividerView;

public class SectionHeaderView_ViewBinding implements Unbinder {
  private SectionHeaderView target;

  public SectionHeaderView_ViewBinding(SectionHeaderView target, View source) {
    this.target = target;

    // Each lookup is required and throws if the id is missing from source, so the layout must
    // contain all three views.
    target.textView = Utils.findRequiredViewAsType(source, R.id.section_header_view_textview, "field 'textView'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.section_header_view_more, "field 'moreButton'", MoreButton.class);
    target.dividerView = Utils.findRequiredViewAsType(source, R.id.section_header_view_divider, "field 'dividerView'", CustomSubtleDividerView.class);
  }
}
