package a5;

import android.widget.TextView;

import java.util.List;

import spanloader.ImageSpans;
import spans.ImageSpanTarget;

/**
 * Binds the image spans in a text view's text to the view and starts their loads; the spans are
 * added to host, which clears them later.
 */
public final class SpanBinder {
    private SpanBinder() {
    }

    public static void bind(List<ImageSpanTarget> host, TextView textView) {
        ImageSpans.loadImages(host, textView);
    }
}
