/*
 * Fills TwitterEmbedded's three child-view fields by looking up their ids in the given source
 * view.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import butterknife.internal.Utils;

public class TwitterEmbedded_ViewBinding implements Unbinder {
    private TwitterEmbedded target;

    public TwitterEmbedded_ViewBinding(TwitterEmbedded target, View source) {
        this.target = target;

        // ButterKnife's required lookup fails when a view with this id is missing or is not of the
        // given type, so the layout must contain all three ids.
        target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.twitter_thumbnail, "field 'mThumbnail'", PostThumbnailView.class);
        target.mTwitterHtmlView = Utils.findRequiredViewAsType(source, R.id.twitter_html, "field 'mTwitterHtmlView'", HtmlTextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, R.id.twitter_description, "field 'mDescription'", TwitterDescription.class);
    }
}
