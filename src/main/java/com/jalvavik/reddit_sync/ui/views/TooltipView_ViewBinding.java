/*
 * Looks up the tooltip's card, text, icon and close views under a source view, stores them in the
 * TooltipView fields, and nulls them again on unbind.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.basic.RobotoTextView;

public class TooltipView_ViewBinding implements Unbinder {
  private TooltipView target;

  public TooltipView_ViewBinding(TooltipView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so the tooltip layout
    // must contain all four views.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.tooltip_card, "field 'cardView'", MaterialCardView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tooltip_text, "field 'textView'", RobotoTextView.class);
    target.tooltipIcon = Utils.findRequiredViewAsType(source, R.id.tooltip_icon, "field 'tooltipIcon'", AppCompatImageView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.tooltip_close, "field 'closeView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    TooltipView target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.textView = null;
    target.tooltipIcon = null;
    target.closeView = null;
  }
}
