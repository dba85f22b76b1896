package app.text.spans;

import android.widget.TextView;

import com.bumptech.glide.Glide;

import spans.ImageSpanTarget;

import transforms.ImageTransformation;

/**
 * A site's icon in front of a link, size pixels square, fetched once the span is shown; round
 * icons are cut to a circle.
 */
public class FavIconSpan extends ImageSpanTarget implements SpanLifecycle {
    private final boolean round;

    public FavIconSpan(String url, int size, boolean round) {
        super(url, size);
        this.round = round;
    }

    @Override
    public void attachToTextView(TextView textView) {
        super.attachToTextView(textView);
        if (round) {
            Glide.with(textView.getContext()).load(getUrl()).transform(new ImageTransformation()).into(this);
        } else {
            Glide.with(textView.getContext()).load(getUrl()).into(this);
        }
    }
}
