/*
 * A selectable card showing one billing product's price, with a spinner while loading and an error
 * icon on failure. It stays disabled until bindProductDetails receives non-null details, and
 * setSelected draws the 6 dp link-coloured stroke only when details are present. The requested
 * selection is kept in selectedFlag, so a choice made before loading reappears once details are
 * bound. showError clears both the enabled and the selected state, and refresh re-applies the
 * theme colours.
 */
package com.jalvavik.reddit_sync.ui.views.ultra;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.SkuDetails;
import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import app.debug.ColorUtils;
import app.fonts.StyleableAttrs;
import app.helpers.DisplayUtils;
import app.ui.MonetColors;
import app.video.Refreshable;

public class UltraPurchaseView extends MaterialCardView implements Refreshable {
    SkuDetails productDetails;

    @BindView
    ProductSansTextView priceTextView;

    @BindView
    ProductSansTextView priceDurationTextView;

    @BindView
    ProductSansTextView priceDescriptionTextView;

    @BindView
    CustomProgressBar progressBar;

    @BindView
    AppCompatImageView errorImageView;

    private boolean selectedFlag;

    public UltraPurchaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();

        // Handle attributes
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.ultraPurchaseViewAttrs);
        // Index 0 of the styleable array is the view's initial selected state, false when the
        // attribute is absent.
        boolean isSelected = typedArray.getBoolean(0, false);
        typedArray.recycle();

        setSelected(isSelected);
        // The card cannot be used until product details are bound.
        setEnabled(false);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ultra_purchase, this, true);
        ButterKnife.bind(this);

        applyTheme();
    }

    /**
     * Reads selectedFlag rather than View.isSelected, because this class's setSelected never
     * updates the View's own selected state.
     */
    public boolean isSelectedState() {
        return this.selectedFlag;
    }

    public SkuDetails getProductDetails() {
        return productDetails;
    }

    public void setPriceDescription(String description) {
        priceDescriptionTextView.setText(description);
    }

    public void setPriceText(CharSequence priceText) {
        errorImageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        priceTextView.setVisibility(View.VISIBLE);

        priceTextView.setText(priceText);
    }

    public void setPriceDuration(String duration) {
        priceDurationTextView.setText(duration);
    }

    public void bindProductDetails(SkuDetails productDetails) {
        this.productDetails = productDetails;

        if (productDetails != null) {
            setEnabled(true);
            // Whatever b() returns on the details is shown through setPriceText, which also hides
            // the spinner and the error icon.
            setPriceText(productDetails.b());
            progressBar.setVisibility(View.GONE);
        } else {
            // Null details put the card back into its disabled loading state.
            setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }

        // Restore the selection state
        setSelected(selectedFlag);
    }

    public void showError() {
        errorImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the price's space in the layout.
        priceTextView.setVisibility(View.INVISIBLE);

        // Update the view itself to ensure it can't be selected
        setEnabled(false);
        // This also clears selectedFlag, so a later successful bind will not bring back a
        // selection.
        setSelected(false);
    }

    public void applyTheme() {
        setCardBackgroundColor(MonetColors.getPanelColorCurrent());
        // A 12 dp corner radius, converted to pixels for the current density.
        setRadius(DisplayUtils.dpToPx(12));

        priceTextView.applyTextColor();
        priceDurationTextView.applyTextColor();
        priceDescriptionTextView.applyTextColor();

        priceDurationTextView.setBackgroundColor(MonetColors.getLinkColorCurrent());
        priceDurationTextView.setTextColor(ColorUtils.isLightColorDefault(MonetColors.getLinkColorCurrent()) ? Color.WHITE : Color.BLACK);

        progressBar.applyTheme();
        errorImageView.setImageTintList(ColorStateList.valueOf(MonetColors.getPrimaryTextColorCurrent()));
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    @Override
    public void setSelected(boolean selected) {
        // Stored before the check, so the choice survives while details are missing.
        selectedFlag = selected;

        if (selected && productDetails != null) {
            setStrokeColor(MonetColors.getLinkColorCurrent());
            setStrokeWidth(DisplayUtils.dpToPx(6));
        } else {
            setStrokeWidth(0);
        }
    }
}
