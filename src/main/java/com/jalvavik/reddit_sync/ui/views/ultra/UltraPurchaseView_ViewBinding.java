/*
 * ButterKnife binding that fills each @BindView field of UltraPurchaseView from its inflated
 * layout. ButterKnife.bind(this) in the view's inflateLayout reaches it, so the fields are set
 * before applyTheme runs.
 */
package com.jalvavik.reddit_sync.ui.views.ultra;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import butterknife.internal.Utils;

public class UltraPurchaseView_ViewBinding implements Unbinder {
    private UltraPurchaseView target;

    public UltraPurchaseView_ViewBinding(UltraPurchaseView target, View source) {
        this.target = target;

        // Each lookup throws if the ID is missing or the view has a different type, and the quoted
        // field name is used only in that error message.
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_price, "field 'priceTextView'", ProductSansTextView.class);
        target.priceDurationTextView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_price_duration, "field 'priceDurationTextView'", ProductSansTextView.class);
        target.priceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_duration_description, "field 'priceDescriptionTextView'", ProductSansTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_progress_bar, "field 'progressBar'", CustomProgressBar.class);
        target.errorImageView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_error, "field 'errorImageView'", AppCompatImageView.class);
    }
}
