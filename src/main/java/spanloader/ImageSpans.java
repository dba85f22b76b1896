package spanloader;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import app.text.spans.InlineImageSpan;
import app.text.spans.SpanLifecycle;

import spans.ImageSpanTarget;

/**
 * Starts the image loads for the image spans in a TextView's text. The spans found are added to
 * the caller's list so that the caller can clear them (Glide.clear) when the view is recycled.
 */
public final class ImageSpans {
    private ImageSpans() {
    }

    /**
     * Loads every ImageSpanTarget in the view's text.
     */
    public static void loadImages(List<ImageSpanTarget> targets, TextView textView) {
        if (!(textView.getText() instanceof Spanned)) {
            return;
        }
        Spanned text = (Spanned) textView.getText();
        for (ImageSpanTarget span : text.getSpans(0, text.length(), ImageSpanTarget.class)) {
            span.attachToTextView(textView);
            targets.add(span);
            Glide.with(textView.getContext()).load(span.getUrl()).into(span);
        }
    }

    /**
     * Collects the spans in the view's text that are image targets (inline images and labels) and
     * tells them which view they are in.
     */
    @SuppressWarnings("unchecked")
    public static void findInlineImages(List<Target<Drawable>> targets, TextView textView) {
        if (!(textView.getText() instanceof Spanned)) {
            return;
        }
        Spanned text = (Spanned) textView.getText();
        for (Object span : text.getSpans(0, text.length(), Target.class)) {
            if (span instanceof SpanLifecycle) {
                ((SpanLifecycle) span).attachToTextView(textView);
            }
            targets.add((Target<Drawable>) span);
        }
    }

    /**
     * Loads the pictures of the inline image spans found, those whose text is a web address.
     */
    public static void loadInlineImages(List<Target<Drawable>> targets, TextView textView) {
        for (Target<Drawable> target : targets) {
            if (target instanceof InlineImageSpan) {
                String url = ((InlineImageSpan) target).getText();
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    Glide.with(textView.getContext()).load(url).into(target);
                }
            }
        }
    }
}
