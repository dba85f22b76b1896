package com.jalvavik.reddit_sync.ui.views.media;

import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import interpolators.SmoothInterpolator;

/**
 * Sets zoom limits and the fade-in once the subsampling view has the image.
 */
class ImageEventListener implements SubsamplingScaleImageView.OnImageEventListener {

    final FileLoadListener listener;

    ImageEventListener(FileLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReady() {
        listener.mediaView.subsamplingImageView.setDoubleTapZoomDuration(220);
        // The limits are relative to the fitted scale. With a fit of 0.5 and deepzoomMax 4, the
        // maximum is 2.0 and a double tap goes to 1.0.
        listener.mediaView.subsamplingImageView.setMaxScale(
                listener.mediaView.subsamplingImageView.getScale()
                        * SettingsSingleton.getInstance().deepzoomMax);
        listener.mediaView.subsamplingImageView.setDoubleTapZoomScale(
                listener.mediaView.subsamplingImageView.getScale() * 2);

        // Resets after the limits change, so the first view uses the new scales.
        listener.mediaView.subsamplingImageView.resetScaleAndCenter();

        // Zoom is allowed only when the indicator is gone, so gestures do not compete with its tap
        // target.
        listener.mediaView.subsamplingImageView.setZoomEnabled(
                listener.mediaView.indicatorView.getVisibility() == View.GONE);
    }

    @Override
    public void onImageLoaded() {
        listener.mediaView.subsamplingImageView.animate()
                .alpha(1f)
                .setInterpolator(new SmoothInterpolator())
                .start();
    }

    @Override
    public void onPreviewLoadError(Exception e) {

    }

    @Override
    public void onImageLoadError(Exception e) {

    }

    @Override
    public void onTileLoadError(Exception e) {

    }

    @Override
    public void onPreviewReleased() {

    }
}
