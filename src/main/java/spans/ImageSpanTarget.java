package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

/**
 * An image in a line of text, fetched by Glide: the span keeps a square of the given size free,
 * draws the picture in it once it has arrived and then redraws its TextView.
 */
public class ImageSpanTarget extends ReplacementSpan implements Target<Drawable> {
    private final String url;
    private final int size;

    private Drawable drawable;
    private Request request;
    private WeakReference<TextView> textViewRef = new WeakReference<>(null);

    /**
     * size is the side of the square, in pixels.
     */
    public ImageSpanTarget(String url, int size) {
        this.url = url;
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The view that is redrawn when the picture arrives.
     */
    public void attachToTextView(TextView textView) {
        textViewRef = new WeakReference<>(textView);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            // The square sits on the baseline, rising above the text when it is taller.
            fm.ascent = Math.min(metrics.ascent, -size + metrics.descent);
            fm.descent = metrics.descent;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            return;
        }
        int bottomEdge = y + paint.getFontMetricsInt().descent;
        drawable.setBounds(0, 0, size, size);
        canvas.save();
        canvas.translate(x, bottomEdge - size);
        drawable.draw(canvas);
        canvas.restore();
    }

    private void redraw() {
        TextView textView = textViewRef.get();
        if (textView != null) {
            textView.invalidate();
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        drawable = placeholder;
        redraw();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        drawable = errorDrawable;
        redraw();
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        drawable = resource;
        redraw();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        drawable = placeholder;
        redraw();
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        cb.onSizeReady(size, size);
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
