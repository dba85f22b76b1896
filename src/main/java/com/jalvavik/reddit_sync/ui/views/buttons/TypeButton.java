/*
 * Picks an icon for the kind of post. applyStyle starts each instance on the link icon with the
 * default tint, and setPost later swaps only the drawable, keeping that tint.
 */
package com.jalvavik.reddit_sync.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.pro.R;

import app.ui.color.ColorFilterCache;

import models.Post;

import org.apache.commons.lang3.StringUtils;

/**
 * Small icon telling what a post links to: text for self posts, video, image, or a link.
 */
public class TypeButton extends AbstractRedditButton {
    public TypeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void applyStyle() {
        super.applyStyle();

        setImageResource(R.drawable.outline_link_24);
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        setColorFilter(ColorFilterCache.getColorFilter(getDefaultColor()));
    }

    public void setPost(Post post) {
        // A null domain or URL becomes empty and falls through to the link icon. Only the URL is
        // lowercased, so domain matches are case-sensitive.
        String domain = StringUtils.defaultString(post.getDomain());
        String url = StringUtils.defaultString(post.getUrl()).toLowerCase();
        // The checks run in order, so a self post wins: domain "self.pics" with a ".jpg" URL still
        // shows text. A URL ending ".GIFV" lowercases to ".gifv" and shows video.
        if (domain.startsWith("self.")) {
            setImageResource(R.drawable.outline_text_fields_24);
        } else if (domain.equals("v.redd.it") || url.endsWith(".mp4") || url.endsWith(".gifv")
                || url.endsWith(".webm")) {
            setImageResource(R.drawable.outline_videocam_24);
        } else if (domain.equals("i.redd.it") || url.endsWith(".jpg") || url.endsWith(".jpeg")
                || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".webp")) {
            setImageResource(R.drawable.outline_image_24);
        } else {
            setImageResource(R.drawable.outline_link_24);
        }
    }
}
