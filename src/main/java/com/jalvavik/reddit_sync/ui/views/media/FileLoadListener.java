package com.jalvavik.reddit_sync.ui.views.media;

import android.net.Uri;

import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

import models.Post;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Receives the downloaded file and hands it to the subsampling view on the UI thread.
 */
class FileLoadListener implements RequestListener<File> {

    final SmartMediaView mediaView;

    /** The post the view was bound to when this load started. */
    final Post post;

    FileLoadListener(SmartMediaView mediaView) {
        this.mediaView = mediaView;
        this.post = mediaView.post;
    }

    public static void showFile(FileLoadListener listener, File resource) {
        listener.setImageFile(resource);
    }

    /**
     * The event listener must be set before setImage, or onReady and onImageLoaded could be
     * missed. A file that arrives after the view was bound to another post is dropped.
     */
    private void setImageFile(File resource) {
        if (mediaView.post != post) {
            return;
        }
        mediaView.subsamplingImageView.setOnImageEventListener(new ImageEventListener(this));
        mediaView.subsamplingImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));
    }

    /**
     * Failure is left as is. The view stays transparent, because the fade-in never runs.
     */
    @Override
    public boolean onLoadFailed(GlideException e,
                                Object model,
                                Target<File> target,
                                boolean isFirstResource) {
        return false;
    }

    /**
     * The callback may not run on the UI thread, so setting the image is posted to the view.
     */
    @Override
    public boolean onResourceReady(File resource,
                                   Object model,
                                   Target<File> target,
                                   DataSource dataSource,
                                   boolean isFirstResource) {
        mediaView.post(new ShowImageRunnable(this, resource));
        // Returning false leaves the target's own handling in place.
        return false;
    }
}
