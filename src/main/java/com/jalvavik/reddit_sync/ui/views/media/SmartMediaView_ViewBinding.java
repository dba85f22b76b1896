package com.jalvavik.reddit_sync.ui.views.media;

import android.view.View;

import butterknife.Unbinder;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.simple.IndicatorView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the view fields and click handlers for SmartMediaView.
 */
public class SmartMediaView_ViewBinding implements Unbinder {

    private SmartMediaView target;

    private View subsamplingImageView;
    private View indicatorView;

    public SmartMediaView_ViewBinding(SmartMediaView target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the id is missing or the view has another type. The strings name
        // the field and method in that error.
        target.subsamplingImageView = Utils.castView(
                view = Utils.findRequiredView(source, R.id.subsampling_image, "field 'subsamplingImageView' and method 'onImageClicked'"),
                R.id.subsampling_image,
                "field 'subsamplingImageView'",
                SubsamplingScaleImageView.class
        );
        // The found views are kept here as well as in the target's fields.
        subsamplingImageView = view;
        // Taps are forwarded to the target; SmartMediaView checks for null callback and post
        // itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onImageClicked();
            }
        });
        target.indicatorView = Utils.castView(
                view = Utils.findRequiredView(source, R.id.indicator, "field 'indicatorView' and method 'onIndicatorClicked'"),
                R.id.indicator,
                "field 'indicatorView'",
                IndicatorView.class);
        indicatorView = view;
        // The indicator gets the same forwarding as the image, through onIndicatorClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onIndicatorClicked();
            }
        });
    }
}
