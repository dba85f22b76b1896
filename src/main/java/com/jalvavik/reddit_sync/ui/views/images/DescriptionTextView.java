/*
 * Styled description text, built on CustomTextView, with a link movement method. Its image spans
 * are loaded after each setDescriptionText and released in recycle. The imageSpans list is the
 * state the two methods share: loadImages receives it, and recycle clears every Glide target left
 * in it.
 */
package com.jalvavik.reddit_sync.ui.views.images;

import spanloader.ImageSpans;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.views.Recyclable;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import java.util.ArrayList;

import util.ActiveLinkMovement;
import app.debug.Logger;

import spans.ImageSpanTarget;

public class DescriptionTextView extends CustomTextView implements Recyclable {
    private ArrayList<ImageSpanTarget> imageSpans = new ArrayList<>();

    public DescriptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set once at construction, so touches on links in the text go to ActiveLinkMovement's
        // shared instance.
        setMovementMethod(ActiveLinkMovement.getInstance());
    }

    public void setDescriptionText(SpannableStringBuilder builder) {
        super.setText(builder, TextView.BufferType.SPANNABLE);
        ImageSpans.loadImages(imageSpans, this);
    }

    @Override
    public final void recycle() {
        // Logs the target count before the list is emptied.
        Logger.logDebugWithTag("IMAGE_SPANS", "Recycling: " + getClass().getSimpleName() + " (" + imageSpans.size() + ")");

        // Clear text
        setText(null);

        // Recycle image spans
        while (!imageSpans.isEmpty()) {
            // Removing from the head until empty leaves the list ready for the next description.
            // Clearing goes through the application context rather than the view's own.
            ImageSpanTarget image = imageSpans.remove(0);
            Glide.with(RedditApplication.getContext()).clear(image);
        }
    }
}
