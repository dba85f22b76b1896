package textviews;

import android.content.Context;
import android.text.Spanned;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import app.text.spannable.SpannableBuilder;
import app.text.spans.SpanLifecycle;
import app.text.spans.VectorImageSpan;

import com.bumptech.glide.Glide;

/**
 * A text view filled through a SpannableBuilder: getBuilder() starts new text, applyBuilder() (or
 * refresh(), which also recolours) shows it. Spans that draw images are told which view they are in.
 */
public class SpannableTextView extends BaseTextView {
    private final SpannableBuilder builder = new SpannableBuilder();
    private boolean recycled;

    public SpannableTextView(Context context, int fontIndex, int sizeIndex, int colorIndex) {
        super(context, fontIndex, sizeIndex, colorIndex);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, String key) {
        super(context, key);
    }

    /**
     * Starts new text: the builder is emptied and returned.
     */
    public SpannableBuilder getBuilder() {
        builder.clear();
        return builder;
    }

    /**
     * Shows what was built since getBuilder().
     */
    public void applyBuilder() {
        recycled = false;
        Spanned text = builder.build();
        setText(text);
        for (SpanLifecycle span : text.getSpans(0, text.length(), SpanLifecycle.class)) {
            span.attachToTextView(this);
        }
        // An icon span holds its drawable's resource id (in tintColor) and draws it once loaded.
        for (VectorImageSpan span : text.getSpans(0, text.length(), VectorImageSpan.class)) {
            span.attachView(this);
            Glide.with(getContext()).load(span.tintColor).into(span);
        }
    }

    /**
     * Recolours the text and shows the built text again.
     */
    @Override
    public void refresh() {
        super.refresh();
        applyBuilder();
    }

    /**
     * A recycled view drops its text (and the images its spans hold) until it is filled again.
     */
    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
        if (recycled) {
            builder.clear();
            setText(null);
        }
    }

    public boolean isRecycled() {
        return recycled;
    }
}
