/*
 * A ReplacementSpan that is also its own Glide target: attachToTextView keeps the TextView weakly,
 * takes its line height as the icon side and, for http or https tags, starts a load into this
 * span. Glide's callbacks store the placeholder, error or loaded drawable and invalidate the view
 * so draw paints it. Text tags never load; they are measured and drawn directly in the span's
 * colour.
 */
package app.text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

/**
 * One tag of a flair or awards label: an icon when the tag is a web address (an award or flair
 * emoji picture, one line high, fetched once the span is shown), otherwise the tag's text in the
 * given colour.
 */
public class TagSpan extends ReplacementSpan implements Target<Drawable>, SpanLifecycle {
    private final String tag;
    private final int color;

    private Drawable drawable;
    private Request request;
    private int size;
    /**
     * Starts empty so a Glide callback before attach redraws nothing; weak so text holding the
     * span does not keep the view alive.
     */
    private WeakReference<TextView> textViewRef = new WeakReference<>(null);

    public TagSpan(String tag, int color) {
        this.tag = tag;
        this.color = color;
    }

    private boolean isImage() {
        return tag != null && (tag.startsWith("http://") || tag.startsWith("https://"));
    }

    @Override
    public void attachToTextView(TextView textView) {
        textViewRef = new WeakReference<>(textView);
        // Until attach, size stays 0 and both getSize methods fall back: to the font height when
        // measuring, to the original image size for Glide.
        size = textView.getLineHeight();
        if (isImage()) {
            Glide.with(textView.getContext()).load(tag).into(this);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (isImage()) {
            int side = size > 0 ? size : paint.getFontMetricsInt(null);
            // The icon's width adds a quarter of the text size as a gap: side 40 with text size 36
            // gives 40 + 9 = 49.
            return side + Math.round(paint.getTextSize() / 4);
        }
        // A null tag measures as empty, giving width 0.
        return Math.round(paint.measureText(tag == null ? "" : tag));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!isImage()) {
            int oldColor = paint.getColor();
            paint.setColor(color);
            canvas.drawText(tag == null ? "" : tag, x, y, paint);
            // The paint is shared with the rest of the line, so its colour is put back.
            paint.setColor(oldColor);
            return;
        }
        // Nothing is drawn until a placeholder, error or loaded drawable has been stored.
        if (drawable == null) {
            return;
        }
        int side = size > 0 ? size : bottom - top;
        // Centres the icon in the line: top 0, bottom 60 and side 40 give offsetY 10.
        int offsetY = top + (bottom - top - side) / 2;
        // Bounds start at the origin and the canvas is translated instead, so the drawable's
        // bounds do not depend on x.
        drawable.setBounds(0, 0, side, side);
        canvas.save();
        canvas.translate(x, offsetY);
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
        // Only stores the placeholder; the next draw picks it up.
        drawable = placeholder;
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
        int side = size > 0 ? size : Target.SIZE_ORIGINAL;
        cb.onSizeReady(side, side);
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
