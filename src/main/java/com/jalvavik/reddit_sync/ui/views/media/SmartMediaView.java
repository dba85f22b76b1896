package com.jalvavik.reddit_sync.ui.views.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.simple.IndicatorView;

import models.Post;

import app.comments.PostActions;
import app.comments.InboxPresenter;

import links.DomainUtils;

/**
 * Shows a post's image in a zoomable view. It loads the image file once and fades it in when
 * ready.
 */
public class SmartMediaView extends FrameLayout {

    Post post;
    InboxPresenter callback;

    @BindView(R.id.subsampling_image)
    SubsamplingScaleImageView subsamplingImageView;
    @BindView(R.id.indicator)
    IndicatorView indicatorView;

    public SmartMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_smart_media, this, true);
        ButterKnife.bind(this);
    }

    public void recycleImage() {
        subsamplingImageView.recycle();
    }

    /**
     * Only image URLs load anything. For other posts only the indicator is updated.
     */
    public void bindPost(Post post) {
        this.post = post;
        indicatorView.updateIndicator(post, 8);
        if (DomainUtils.isImageUrl(post.getUrl())) {
            // An image that is already set is kept, so binding again does not reload or flash it.
            if(subsamplingImageView.hasImage()) {
                return;
            }
            // Starts hidden. ImageEventListener fades it to full opacity once the image is loaded.
            subsamplingImageView.setAlpha(0f);
            // The application context keeps the request from being tied to this view's activity.
            Glide.with(RedditApplication.getAppContext())
                    .asFile()
                    .load(post.getImageUrl())
                    .listener(new FileLoadListener(this))
                    .submit();
        }
    }

    public void setCallback(InboxPresenter callback) {
        this.callback = callback;
    }

    /**
     * Does nothing until both a post and a callback are set.
     */
    @OnClick(R.id.subsampling_image)
    public void onImageClicked() {
        if(callback != null && post != null) {
            callback.showEmpty();
        }
    }

    @OnClick(R.id.indicator)
    public void onIndicatorClicked() {
        PostActions postActions = callback;
        if(postActions != null && post != null) {
            // No shared-element view is passed, so the open runs without one.
            postActions.openWithTransition(null, post);
        }
    }
}
