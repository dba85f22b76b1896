/*
 * Comment-screen description text whose image spans are loaded after the text is set and released
 * when the view is recycled. setDescriptionText hands imageSpans to ImageSpans.loadImages, and
 * recycle clears every Glide target left in that same list.
 */
package com.jalvavik.reddit_sync.ui.views.images;

import spanloader.ImageSpans;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.Recyclable;

import java.util.ArrayList;

import app.debug.Logger;

import spans.ImageSpanTarget;

public class CommentsDescriptionTextView extends ActiveTextView implements Recyclable {
    /**
     * Shared between loadImages and recycle, and emptied by recycle.
     */
    ArrayList<ImageSpanTarget> imageSpans = new ArrayList<>();

    public CommentsDescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescriptionText(SpannableStringBuilder builder) {
        super.setText(builder, TextView.BufferType.SPANNABLE);
        ImageSpans.loadImages(imageSpans, this);
    }

    @Override
    public void recycle() {
        // The parent's recycle runs first, before the text and image targets here are dropped.
        super.recycle();

        Logger.logDebugWithTag("IMAGE_SPANS", "Recycling: " + getClass().getSimpleName());

        // Clear text
        setText(null);

        // Recycle image spans
        while (!imageSpans.isEmpty()) {
            // Each target is removed before Glide clears it, so the list ends empty and the next
            // setDescriptionText starts fresh.
            ImageSpanTarget image = imageSpans.remove(0);
            Glide.with(RedditApplication.getContext()).clear(image);
        }
    }
}
