package com.jalvavik.reddit_sync.ui.views.images;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.ui.views.Recyclable;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import spans.ImageSpanTarget;

/**
 * A text view whose text holds image spans (flair emoji, award icons) loaded from the web. A
 * click goes to onClick; subclasses style themselves in applyStyle. The spans loaded are kept,
 * so that recycle can clear their loads.
 */
public class ImageSpanTextView extends CustomTextView implements Recyclable {
    /** The most images a subclass shows in one text. */
    protected int maxImages = 5;

    private final List<ImageSpanTarget> imageSpans = new ArrayList<>();

    public ImageSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this::onClick);
        applyStyle();
    }

    /** Sets the view's look; called once from the constructor. */
    protected void applyStyle() {
    }

    /** A click on the view; by default it shows the awards dialog. */
    protected void onClick(View v) {
        showAwardDialog(v);
    }

    protected void showAwardDialog(View v) {
    }

    /** The side of an image span: the text's line height. */
    public int getImageSize() {
        return getLineHeight();
    }

    /** The image spans loaded for the current text. */
    public List<ImageSpanTarget> getImageSpans() {
        return imageSpans;
    }

    /** What the spans made for this view hold to reach it: the view itself. */
    public View getSpanCallback() {
        return this;
    }

    /** Where the spans loaded for this view are kept, for SpanBinder. */
    public List<ImageSpanTarget> getSpanHost() {
        return imageSpans;
    }

    /** Appends text carrying span. */
    protected void appendSpan(SpannableStringBuilder builder, Object span, String text) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Appends an image span, standing over text. */
    protected void appendImage(SpannableStringBuilder builder, ImageSpanTarget image, String text) {
        appendSpan(builder, image, text);
    }

    @Override
    public void recycle() {
        setText(null);
        while (!imageSpans.isEmpty()) {
            Glide.with(getContext()).clear(imageSpans.remove(0));
        }
    }
}
