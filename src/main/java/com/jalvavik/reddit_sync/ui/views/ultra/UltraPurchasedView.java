/*
 * A card for an already-owned product, showing an icon, a price line and a description, with a
 * spinner that setPriceText replaces and an error icon from showError. Unlike UltraPurchaseView it
 * has no product details, so setSelected draws the 6 dp link-coloured stroke whenever the card is
 * selected, and showError leaves the enabled and selected state alone. The constructor inflates
 * and themes the layout, then starts the card unselected and disabled, and refresh re-applies the
 * theme.
 */
package com.jalvavik.reddit_sync.ui.views.ultra;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import app.helpers.DisplayUtils;
import app.ui.MonetColors;
import app.video.Refreshable;

public class UltraPurchasedView extends MaterialCardView implements Refreshable {
    @BindView
    ImageView icon;

    @BindView
    ProductSansTextView priceTextView;

    @BindView
    ProductSansTextView priceDescriptionTextView;

    @BindView
    CustomProgressBar progressBar;

    @BindView
    AppCompatImageView errorImageView;

    private boolean selected;

    public UltraPurchasedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout();

        setSelected(false);
        setEnabled(false);
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ultra_purchased, this, true);
        // Fills the @BindView fields; applyTheme below uses them, so it must come after this call.
        ButterKnife.bind(this);

        applyTheme();
    }

    public void setPriceDescription(CharSequence description) {
        priceDescriptionTextView.setText(description);
    }

    public void setIconResource(int iconResource) {
        icon.setImageResource(iconResource);
    }

    public void setPriceText(CharSequence priceText) {
        errorImageView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        priceTextView.setVisibility(View.VISIBLE);

        priceTextView.setText(priceText);
    }

    public void showError() {
        errorImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // INVISIBLE keeps the price's space in the layout, while the spinner is removed entirely.
        priceTextView.setVisibility(View.INVISIBLE);
    }

    public void applyTheme() {
        setCardBackgroundColor(MonetColors.getPanelColorCurrent());
        setRadius(DisplayUtils.dpToPx(12));

        priceTextView.applyTextColor();
        priceDescriptionTextView.applyTextColor();

        progressBar.applyTheme();
        errorImageView.setImageTintList(ColorStateList.valueOf(MonetColors.getPrimaryTextColorCurrent()));
        // The icon is tinted with the primary text colour, so whatever image setIconResource sets
        // is recoloured to match the theme.
        icon.setImageTintList(ColorStateList.valueOf(MonetColors.getPrimaryTextColorCurrent()));
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;

        if (selected) {
            setStrokeColor(MonetColors.getLinkColorCurrent());
            // 6 dp converted to pixels; a width of 0 hides the stroke when the card is unselected.
            setStrokeWidth(DisplayUtils.dpToPx(6));
        } else {
            setStrokeWidth(0);
        }
    }
}
