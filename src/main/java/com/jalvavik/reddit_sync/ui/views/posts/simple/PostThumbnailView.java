/*
 * A fixed 80dp post thumbnail. It loads the post's thumbnail URL, then its fallback URL, and
 * otherwise shows a tinted placeholder icon. The data-saving "always on" mode skips loading
 * entirely in favour of the placeholder. Image loading and clearing are inherited from
 * CustomImageView.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import app.helpers.DisplayUtils;

import datasaving.DataSavingUtils;

import app.debug.TextChecks;

import models.Post;

import app.ui.MonetColors;

public class PostThumbnailView extends CustomImageView {
    int thumbWidth = DisplayUtils.dpToPx(80);
    int thumbHeight = DisplayUtils.dpToPx(80);

    public PostThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The placeholder is centred, not cropped, and sits on the overlay colour with a hint-colour
     * tint. The overlay colour is removed again by clearBackground.
     */
    private void showPlaceholder() {
        setScaleType(ScaleType.CENTER_INSIDE);
        setBackgroundColor(MonetColors.getOverlayColorCurrent());
        setImageResource(com.jalvavik.reddit_sync.pro.R.drawable.outline_web_24);
        setColorFilter(MonetColors.getHintColorCurrent());
    }

    /**
     * Returns true when either the primary or the fallback thumbnail string is non-null and
     * non-empty. It returns false only when both are null or empty.
     */
    public boolean isThumbnailMissing(Post post) {
        if (!TextChecks.isNullOrEmpty(post.getThumbnail())) {
            return true;
        } else if (!TextChecks.isNullOrEmpty(post.getFallbackThumbnail())) {
            return true;
        }

        return false;
    }

    public void clearThumbnail() {
        clearImage(true);
    }

    /**
     * The priority order is data saving, then the primary thumbnail, then the fallback, then the
     * placeholder. Both real images are requested at the fixed 80dp size and centre-cropped.
     */
    public void loadThumbnail(Post post) {
        setVisibility(View.VISIBLE);

        if (DataSavingUtils.isDataSavingAlwaysOn()) {
            showPlaceholder();
        } else if (!TextChecks.isNullOrEmpty(post.getThumbnail())) {
            setScaleType(ScaleType.CENTER_CROP);
            loadImage(post.getThumbnail(), post.getId(), post.isNsfw(), thumbWidth, thumbHeight);
        } else if (!TextChecks.isNullOrEmpty(post.getFallbackThumbnail())) {
            setScaleType(ScaleType.CENTER_CROP);
            loadImage(post.getFallbackThumbnail(), post.getId(), post.isNsfw(), thumbWidth, thumbHeight);
        } else {
            showPlaceholder();
        }
    }

    /**
     * Overridden so that clearing the image drops the placeholder's overlay background to
     * transparent.
     */
    @Override
    protected void clearBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }
}
