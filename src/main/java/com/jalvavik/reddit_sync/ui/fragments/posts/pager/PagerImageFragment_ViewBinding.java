package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.image_progressbar.ImageProgressBar;
import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

import q2.b_2;
import q2.c_2;

/**
 * Binds PagerImageFragment's views from the source view. The indicator view carries both the
 * mIndicator field and the onIndicatorClicked listener.
 */
public class PagerImageFragment_ViewBinding extends AbstractPagerFragment_ViewBinding {
    private PagerImageFragment target;
    private View indicatorView;
    private View downloadView;

    public PagerImageFragment_ViewBinding(final PagerImageFragment target, View source) {
        super(target, source);
        this.target = target;

        target.mImagePreview = c_2.d(source, R.id.fragment_swipe_image, "field 'mImagePreview'", SubsamplingScaleImageView.class);
        View view = c_2.c(source, R.id.fragment_swipe_indicator, "field 'mIndicator' and method 'onIndicatorClicked'");
        target.mIndicator = c_2.a(view, R.id.fragment_swipe_indicator, "field 'mIndicator'", ImageView.class);
        indicatorView = view;
        indicatorView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onIndicatorClicked();
            }
        });
        target.mImageProgressBar = c_2.d(source, R.id.fragment_swipe_progress_bar, "field 'mImageProgressBar'", ImageProgressBar.class);
        // mVideoView is looked up differently from the other fields. getVideoView throws if it
        // ends up null.
        target.mVideoView = c_2.b(source, R.id.fragment_swipe_video_player, "field 'mVideoView'", CustomExoPlayerView.class);
        // The download view is kept only for its click listener and is not stored on the target.
        downloadView = c_2.c(source, R.id.fragment_swipe_download, "method 'onDownloadClicked'");
        downloadView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                target.onDownloadClicked();
            }
        });
    }
}
