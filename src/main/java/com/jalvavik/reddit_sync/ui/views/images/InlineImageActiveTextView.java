/*
 * Text view that scans text set through setText2 for inline images, loads them, and releases their
 * Glide targets on recycle. setText2 first lets the parent set the text, then ImageSpans finds the
 * inline images into imageSpans and loads them. recycle clears the same list.
 */
package com.jalvavik.reddit_sync.ui.views.images;

import spanloader.ImageSpans;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.Recyclable;

import java.util.ArrayList;

import app.debug.Logger;

import com.bumptech.glide.request.target.Target;

/**
 * A TextView that loads inline images for the text that is set to it.
 */
public class InlineImageActiveTextView extends ActiveTextView implements Recyclable {
    // The images appended to the current TextView
    private ArrayList<Target<Drawable>> imageSpans = new ArrayList<>();

    public InlineImageActiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InlineImageActiveTextView(Context context, String text) {
        super(context, text);
    }

    @Override
    public void setText2(String text) {
        super.setText2(text);
        // Finding runs after the parent has set the text, and loading is then handed the same
        // list.
        ImageSpans.findInlineImages(imageSpans, this);
        ImageSpans.loadInlineImages(imageSpans, this);
    }

    @Override
    public final void recycle() {
        // The parent's cleanup runs first.
        super.recycle();

        Logger.logDebugWithTag("IMAGE_SPANS", "Recycling: " + getClass().getSimpleName() + " (" + imageSpans.size() + ")");

        // Clear text
        setText(null);

        // Recycle image spans
        while (!imageSpans.isEmpty()) {
            // Each Glide target is taken off the list and cleared, leaving the list empty for the
            // next setText2.
            Target<Drawable> image = imageSpans.remove(0);
            Glide.with(RedditApplication.getContext()).clear(image);
        }
    }
}
