/*
 * Shows one small badge bitmap for a post, or hides itself. The badge depends on the post's NSFW
 * and archived flags, its post type, its URL's domain and the list display mode. The checks run in
 * a fixed priority order, and the first match wins. All bitmaps are shared static fields on
 * RedditApplication.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jalvavik.reddit_sync.RedditApplication;

import app.debug.Logger;

import models.Post;

import links.DomainUtils;

public class IndicatorView extends AppCompatImageView {
    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order of checks sets priority. NSFW beats every other badge. A type-4 post's URL is
     * tested against each domain in turn. The archived flag is shown only when no type- or
     * domain-specific badge applied. Type 9 shows a badge only when displayMode is 8.
     */
    public void updateIndicator(Post post, int displayMode) {
        Logger.logDebug("TYPE: " + post.getPostType() + " - " + post.getUrl());

        if (post.isNsfw()) {
            setImageBitmap(RedditApplication.nsfwIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 4 && DomainUtils.isGfycat(post.getUrl())) {
            setImageBitmap(RedditApplication.gfycatIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 1 && DomainUtils.isImgur(post.getUrl())) {
            setImageBitmap(RedditApplication.imgurIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 4 && DomainUtils.isYoutube(post.getUrl())) {
            setImageBitmap(RedditApplication.youtubeIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 4 && DomainUtils.isTwitter(post.getUrl())) {
            setImageBitmap(RedditApplication.twitterIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 4 && post.getUrl().contains("preview.redd.it")) {
            setImageBitmap(RedditApplication.previewIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 4 && DomainUtils.isGiphy(post.getUrl())) {
            setImageBitmap(RedditApplication.giphyIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 4 && DomainUtils.isTumblr(post.getUrl())) {
            setImageBitmap(RedditApplication.tumblrIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 7) {
            setImageBitmap(RedditApplication.previewIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 10) {
            setImageBitmap(RedditApplication.postType10Indicator);
            setVisibility(VISIBLE);
        } else if (post.isArchived()) {
            setImageBitmap(RedditApplication.archivedIndicator);
            setVisibility(VISIBLE);
        } else if (post.getPostType() == 9 && displayMode == 8) {
            setImageBitmap(RedditApplication.postType9Indicator);
            setVisibility(VISIBLE);
        } else {
            Logger.logDebug("HIDING INDICATOE: " + post.getPostType());
            // GONE rather than INVISIBLE, so a row without a badge gives up the badge's space.
            setVisibility(GONE);
        }
    }
}
