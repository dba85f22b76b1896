/*
 * Wires the fragment's views from the inflated layout into its fields by id and attaches its click
 * handlers. The base binding runs first; then the preview, indicator and progress bar are looked
 * up as required views, while the video player is optional and may leave mVideoView null. The
 * indicator and download views get debouncing click listeners that call onIndicatorClicked and
 * onDownloadClicked, and both listener views are kept in fields.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.image_progressbar.ImageProgressBar;
import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PagerImageFragment_ViewBinding extends AbstractPagerFragment_ViewBinding {
    private PagerImageFragment target;
    private View indicatorView;
    private View downloadView;

    public PagerImageFragment_ViewBinding(final PagerImageFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mImagePreview = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_image, "field 'mImagePreview'", SubsamplingScaleImageView.class);
        // The indicator is looked up once and used both as the typed field and as the click
        // target.
        View view = Utils.findRequiredView(source, R.id.fragment_swipe_indicator, "field 'mIndicator' and method 'onIndicatorClicked'");
        target.mIndicator = Utils.castView(view, R.id.fragment_swipe_indicator, "field 'mIndicator'", ImageView.class);
        indicatorView = view;
        indicatorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                target.onIndicatorClicked();
            }
        });
        target.mImageProgressBar = Utils.findRequiredViewAsType(source, R.id.fragment_swipe_progress_bar, "field 'mImageProgressBar'", ImageProgressBar.class);
        // Optional lookup: a layout without this id leaves mVideoView null instead of failing the
        // bind.
        target.mVideoView = Utils.findOptionalViewAsType(source, R.id.fragment_swipe_video_player, "field 'mVideoView'", CustomExoPlayerView.class);
        downloadView = Utils.findRequiredView(source, R.id.fragment_swipe_download, "method 'onDownloadClicked'");
        downloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                target.onDownloadClicked();
            }
        });
    }
}
