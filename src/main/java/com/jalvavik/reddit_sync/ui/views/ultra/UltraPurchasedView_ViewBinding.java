/*
 * ButterKnife binding for UltraPurchasedView, assigning its five @BindView fields from the
 * inflated layout when the view calls ButterKnife.bind(this).
 */
package com.jalvavik.reddit_sync.ui.views.ultra;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import butterknife.internal.Utils;

public class UltraPurchasedView_ViewBinding implements Unbinder {
    private UltraPurchasedView target;

    public UltraPurchasedView_ViewBinding(UltraPurchasedView target, View source) {
        this.target = target;

        // For the shared parts it uses the same ID names as the purchase card's binding, plus the
        // icon. Each lookup throws when the view is missing or of the wrong type, naming the field
        // in the message.
        target.icon = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_icon, "field 'icon'", ImageView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_price, "field 'priceTextView'", ProductSansTextView.class);
        target.priceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_duration_description, "field 'priceDescriptionTextView'", ProductSansTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_progress_bar, "field 'progressBar'", CustomProgressBar.class);
        target.errorImageView = Utils.findRequiredViewAsType(source, R.id.view_ultra_purchase_error, "field 'errorImageView'", AppCompatImageView.class);
    }
}
