package com.jalvavik.reddit_sync.ui.views.posts.simple_swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.ConnectivityHelper;
import app.helpers.DisplayUtils;

import app.video.VideoHolder;

import models.Post;

import org.apache.commons.lang3.StringUtils;

/**
 * Frame for a swipe-view video whose height follows the media aspect ratio.
 */
public class SimpleSwipeVideoContainer extends FrameLayout {
    public SimpleSwipeVideoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Post post;

    /**
     * Every condition must hold. The cheap post checks run before the settings, the view state and
     * the player check.
     */
    public boolean shouldAutoplay() {
        if (post == null) {
            // If the post isn't set, do nothing
            return false;
        }

        if (post.getPostType() != 7 && post.getPostType() != 4) {
            // Only these post types can autoplay
            return false;
        }

        // Check the autoplay setting
        if (SettingsSingleton.settings().autoplay == 2) {
            return false;
        }

        // Setting 1 limits autoplay to Wi-Fi; setting 2, checked above, turns it off entirely.
        if (SettingsSingleton.settings().autoplay == 1 && !ConnectivityHelper.isWifiConnected()) {
            return false;
        }

        if (post.isHidden()) {
            // Never autoplay hidden posts
            return false;
        }

        if (post.isBlocked()) {
            // Never autoplay blocked posts
            return false;
        }

        if (!isAttachedToWindow()) {
            // If the view isn't attached, do nothing
            return false;
        }

        if (!isShown()) {
            // If the view isn't shown, do nothing
            return false;
        }

        if (getContext() instanceof VideoHolder) {
            // If the activity can't play this video, do nothing
            if (!((VideoHolder) getContext()).getVideoView().canPlay(this)) {
                return false;
            }
        }

        // The video URL must be set
        return StringUtils.isNotEmpty(post.getVideoUrl());
    }

    protected int getScreenWidth() {
        return DisplayUtils.getDisplayWidth();
    }

    /**
     * Needs layout params, so call it only after the view has a parent. Example: a 1080 px screen
     * with 1920x1080 media gives a factor of 0.5625 and a height of 607. Media of unknown width
     * (0) gets a height of 0.
     */
    public void setPostAndResize(Post post) {
        // Set the post
        this.post = post;

        // Scale the media height to the screen width
        int width = getScreenWidth();
        float scale = post.getMediaWidth();
        float factor = scale == 0 ? 0 : width / scale;
        float newHeight = post.getMediaHeight();
        // The cast truncates toward zero, so 607.5 becomes 607.
        int scaledHeight = (int) (factor * newHeight);

        // Set the height for the container
        getLayoutParams().height = scaledHeight;
    }

}
