/*
 * Tinted image view showing the report icon, centered without upscaling and colored by a cached
 * filter built from the inherited tint color.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

public class ReportButton extends TintedImageView {
    public ReportButton(Context context) {
        super(context);
    }

    public ReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        // The base style is applied before the report icon and tint filter override it.
        super.applyStyle();

        setImageResource(R.drawable.ic_report_black_24dp);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getTintColor()));
    }
}
