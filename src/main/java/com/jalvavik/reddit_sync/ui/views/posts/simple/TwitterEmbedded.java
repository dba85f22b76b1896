/*
 * A card for an embedded tweet. It holds a thumbnail, a description line and an HTML body, and
 * opens the post URL when tapped. Child views are bound by ButterKnife after inflation. bindPost
 * stores the post for the click handler and fills all three children. The background is either a
 * 1dp outline or an overlay fill, in both cases with 12dp corners and 12dp padding.
 */
package com.jalvavik.reddit_sync.ui.views.posts.simple;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import app.helpers.DisplayUtils;

import models.Post;

import links.LinkOpener;

import app.debug.ColorUtils;

import app.ui.DimensionUtil;
import app.ui.MonetColors;

import app.markdown.AccentColors;

public class TwitterEmbedded extends RelativeLayout {
    @BindView
    PostThumbnailView mThumbnail;

    @BindView
    TwitterDescription mDescription;

    @BindView
    HtmlTextView mTwitterHtmlView;

    Post post;

    public TwitterEmbedded(Context context, AttributeSet attrs) {
        super(context, attrs);

        GradientDrawable drawable = new GradientDrawable();

        if (MonetColors.useBorders()) {
            int strokeColor = ColorUtils.withAlpha(MonetColors.getPrimaryTextColor(true), 50);

            drawable.setCornerRadius(DimensionUtil.getSmallDimension());
            drawable.setStroke(DisplayUtils.dpToPx(1), strokeColor);
        } else {
            drawable.setColor(MonetColors.getOverlayColorCurrent());
        }

        // This 12dp radius is set after the branch and replaces the small radius set in the border
        // case.
        drawable.setCornerRadius(DisplayUtils.dpToPxFloat(12));

        setBackground(drawable);

        int padding = DisplayUtils.dpToPx(12);
        int paddingVertical = DisplayUtils.dpToPx(12);

        setPadding(padding, paddingVertical, padding, paddingVertical);
    }

    /**
     * The children exist only after inflation finishes, so binding happens here rather than in the
     * constructor. The click listener needs bindPost to have stored a post first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        setOnClickListener(this::openPostUrl);
    }

    private void openPostUrl(View view) {
        LinkOpener.openUrl(getContext(), post.getUrl());
    }

    public void expandTwitterText() {
        mTwitterHtmlView.setMuted(true);
    }

    /**
     * The post is stored before the children are filled, so a click after this call opens this
     * post's URL.
     */
    public void bindPost(Post post) {
        this.post = post;

        mTwitterHtmlView.setPostId(post.getId());
        mTwitterHtmlView.setSpannableText(AccentColors.getAccentColor(), post.getBodyHtml());

        mDescription.bindTwitterText(post);

        mThumbnail.loadThumbnail(post);
    }
}
