/*
 * Draws a full-width card row for one image link inside laid-out text: a rounded background, a
 * 56dp image square at the left, and a one-line ellipsized label beside it, optionally prefixed by
 * "(number) ". The span is also its own image target. l reports a square of imageSize, and d keeps
 * a bitmap or GIF result and then repaints the TextView held weakly since attachToTextView.
 * chooseHeight makes the line tall enough for the card, and drawBackground both paints everything
 * and records the width that getSize reports. When e runs, or f receives a null request, the
 * drawable and the view reference are dropped.
 */
package app.text.spans;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LineBackgroundSpan;
import android.text.style.LineHeightSpan;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import app.debug.Logger;
import app.helpers.DisplayUtils;
import app.helpers.NightHelper;
import app.ui.MonetColors;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;

public class InlineImageSpan extends ReplacementSpan implements LineBackgroundSpan, LineHeightSpan, Target<Drawable>, Drawable.Callback, SpanLifecycle {

    /**
     * Side of the image square and height of the card's content, shared by every instance.
     */
    static int imageSize = DisplayUtils.dpToPx(56);

    /**
     * Gap left above the rounded card in each line; the card and image both start at top +
     * topPadding.
     */
    static int topPadding = DisplayUtils.dpToPx(12);
    /**
     * Minimum line height that chooseHeight enforces, so the imageSize card fits below the
     * padding.
     */
    static int lineHeight = imageSize + topPadding;

    private Drawable drawable;

    /**
     * Card fill colour: the overlay colour by default, replaced by getTextColor when
     * attachToTextView finds a swipe screen or a gradient table.
     */
    int color;
    private Paint paint;
    private String text;
    /**
     * Optional count shown before the label; null leaves the label bare.
     */
    private Integer number;

    /**
     * Held weakly so that a pending load does not keep the view alive; set by attachToTextView and
     * dropped after a failure or cleanup.
     */
    private WeakReference<TextView> textViewRef;

    /**
     * Line width as last seen in drawBackground; it is 0 until the first background pass.
     */
    private int spanWidth;

    public InlineImageSpan(String imageUrl) {
        this(imageUrl, null);
    }

    public InlineImageSpan(String imageUrl, Integer number) {
        this.text = imageUrl;
        this.number = number;

        this.paint = new Paint();
        this.color = getDefaultColor();
    }

    private Request request;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reports the width recorded by drawBackground rather than measuring text, so a measure
        // before any background pass yields 0.
        return spanWidth;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        // Height from the top of the span's first line to this line's bottom; any shortfall
        // against lineHeight is added to ascent. Example: lineHeight 136, ascent -30, descent 8
        // and v equal to spanstartv give a height of 38, so delta is 98 and ascent becomes -128,
        // for a total of 136.
        int delta = lineHeight - (fm.descent + v - fm.ascent - spanstartv);
        if (delta > 0) {
            fm.ascent -= delta;
        }

        // Same adjustment for top and bottom, so the outer font bounds also cover the card.
        delta = lineHeight - (fm.bottom + v - fm.top - spanstartv);
        if (delta > 0) {
            fm.top -= delta;
        }
    }

    /**
     * Nothing is painted in the replacement pass; all drawing happens in drawBackground across the
     * whole line.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }

    /**
     * Clears only while the view still exists; a reference whose view was already collected stays
     * in place.
     */
    private void clearTextView() {
        if (textViewRef != null && textViewRef.get() != null) {
            textViewRef.clear();
            textViewRef = null;
        }
    }

    private void invalidateIfVisible() {
        if ((textViewRef != null) && (textViewRef.get() != null)) {
            TextView textView = textViewRef.get();

            // Invalidates only a view that is attached, shown, laid out and not already dirty;
            // otherwise the state is logged and no redraw is requested.
            if (textView.isAttachedToWindow() && textView.isShown() && textView.isLaidOut() && !textView.isDirty()) {
                textView.invalidate();
                Logger.logDebugWithTag("EfficientImageSpan", "No other spans were still pending. Invalidating: " + this);
            } else {
                Logger.logDebugWithTag("EfficientImageSpan", "Skipped Invalidating: Shown: " + textView.isShown() + " - Attached: " + textView.isAttachedToWindow() + " - Laid out: " + textView.isLaidOut() + " - Dirty: " + textView.isDirty());
            }
        }
    }

    /**
     * Reused on every background pass for the shortcut tile rather than allocated per draw.
     */
    final RectF bounds = new RectF();
    final Path path = new Path();

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
        // Stores the full line width so getSize can report it on the next layout.
        spanWidth = right - left;

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(color);
        // The card spans the whole line width, from below topPadding down to the line bottom.
        canvas.drawRoundRect(left, top + topPadding, right, bottom, DisplayUtils.dpToPx(12), DisplayUtils.dpToPxFloat(12), this.paint);

        // A bitmap is drawn only while its pixels exist and are not recycled, and a GIF only while
        // it is running; any other drawable, or none, leaves just the card and the label.
        if (drawable instanceof BitmapDrawable) {
            if (((BitmapDrawable) drawable).getBitmap() != null && !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                // Settings shortcuts get a coloured tile with a tinted icon inset inside it,
                // instead of the raw image.
                if (isSettingsShortcut()) {
                    this.paint.setStyle(Paint.Style.FILL);
                    this.paint.setColor(MonetColors.getIconColorCurrent());

                    final int radius = DisplayUtils.dpToPx(12);
                    // Radii come in x,y pairs clockwise from top-left, so only the top-left and
                    // bottom-left corners are rounded, matching the card's left edge.
                    final float[] radii = new float[]{
                            radius,
                            radius,
                            0,
                            0,
                            0,
                            0,
                            radius,
                            radius
                    };

                    bounds.set(left, top + topPadding, imageSize + left, bottom);
                    path.reset();
                    path.addRoundRect(bounds, radii, Path.Direction.CW);
                    canvas.drawPath(path, this.paint);

                    drawable.setTintList(ColorStateList.valueOf(MonetColors.getPrimaryToneCurrent()));

                    // Insets the icon 8dp on each side; on a line exactly lineHeight tall, the
                    // 56dp tile holds a 40dp icon.
                    int gen = DisplayUtils.dpToPx(8);
                    drawable.setBounds(left + gen, top + topPadding + gen, imageSize + left - gen, bottom - gen);
                    drawable.draw(canvas);
                } else {
                    // Plain images fill the left square, from below topPadding to the line bottom.
                    drawable.setBounds(left, top + topPadding, imageSize + left, bottom);
                    drawable.draw(canvas);
                }
            }
        } else {
            if ((drawable instanceof GifDrawable && (((GifDrawable) drawable).isRunning()))) {
                // A failure while drawing a GIF frame is logged instead of aborting the text draw.
                try {
                    drawable.setBounds(left, top + topPadding, imageSize + left, bottom);
                    drawable.draw(canvas);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }

        // Passes the layout's paint, not the card paint, so the label keeps the text's font and
        // colour.
        drawLabel(paint, canvas, left, right, top, bottom, start, end);
    }

    public String getText() {
        return text;
    }

    private void drawLabel(Paint paint, Canvas canvas, int left, int right, int top, int bottom, int start, int end) {
        String label;

        // Example: number 3 and text "cat.png" give "(3) cat.png".
        if (number != null) {
            label = "(" + number + ") " + getText();
        } else {
            label = getText();
        }

        if (isSettingsShortcut()) {
            // Keeps the text between the first colon and any second one, trimmed: "Settings
            // shortcut: Theme" shows "Theme". The text must contain a colon.
            label = label.split(":")[1].trim();
        }

        // The label starts 8dp right of the image square and stops 8dp before the right edge.
        // Example: a 300px line with left 0, imageSize 112 and 8dp as 16px leaves 300 - 128 - 16 =
        // 156px.
        int offset = left + imageSize + DisplayUtils.dpToPx(8);

        float availableSize = right - offset - DisplayUtils.dpToPx(8);
        // Cuts the label with a trailing ellipsis so it fits one line; the layout's paint must be
        // a TextPaint for this cast.
        String ellipsedString = (String) TextUtils.ellipsize(label, (TextPaint) paint, availableSize, TextUtils.TruncateAt.END);

        // Centres the text vertically on the image. Ascent is negative, so with ascent -28 and
        // descent 8 the baseline lands 10px below the image's midline.
        float baseLine = top + topPadding + imageSize / 2.0f - (paint.descent() + paint.ascent()) / 2.0f;

        canvas.drawText(ellipsedString, offset, baseLine, paint);
    }

    @Override
    public void a() {
    }

    @Override
    public void e(Drawable errorDrawable) {
        // Drops the image and repaints before releasing the view, because invalidateIfVisible
        // needs the reference.
        setDrawable(null);
        invalidateIfVisible();
        clearTextView();

        Logger.logDebugWithTag("InlineImageSpan", "Load failed: " + this);
    }

    @Override
    public void d(Drawable resource, Transition<? super Drawable> transition) {
        // Only bitmaps and GIFs are kept; any other result is ignored, though the view is still
        // repainted.
        if (resource instanceof BitmapDrawable) {
            setDrawable((BitmapDrawable) resource);
        } else if (resource instanceof GifDrawable) {
            // The GIF loops without end and uses this span as its callback, so each frame reaches
            // invalidateDrawable.
            setDrawable((GifDrawable) resource);
            ((GifDrawable) drawable).setLoopCount(-1);
            ((GifDrawable) drawable).setCallback(this);
            ((GifDrawable) drawable).start();
            ((GifDrawable) drawable).invalidateSelf();
        }

        Logger.logDebugWithTag("InlineImageSpan", "Loaded: " + resource);
        // Does nothing before attachToTextView has run or after the view is released.
        invalidateIfVisible();
    }

    @Override
    public void h(Drawable drawable) {
    }

    @Override
    public final void f(Request request) {
        this.request = request;

        // A null request triggers cleanup, while a non-null one is only stored for i.
        if (request == null) {
            Logger.logDebug("Cleaned up!");

            // Stops the animation and unhooks the callback before dropping the GIF, so that no
            // further frames repaint the view.
            if (drawable instanceof GifDrawable) {
                ((GifDrawable) drawable).stop();
                ((GifDrawable) drawable).setCallback(null);
            }
            setDrawable(null);

            clearTextView();
        }
    }

    @Override
    public final Request i() {
        return this.request;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Repaints the whole TextView for each frame, without the visibility checks in
        // invalidateIfVisible.
        if (textViewRef != null) {
            TextView textview = textViewRef.get();

            if (textview != null) {
                textview.invalidate();
            }
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {

    }

    @Override
    public void k(Drawable drawable) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {

    }

    @Override
    public final void l(SizeReadyCallback callback) {
        // Passes imageSize for both dimensions.
        callback.d(imageSize, imageSize);
    }

    @Override
    public final void c(SizeReadyCallback callback) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {
    }

    public static int getTextColor() {
        // Colour used for the card on swipe screens and gradient tables; it depends on night mode.
        return MonetColors.getRippleColor(NightHelper.isNightModeOn());
    }

    public static int getDefaultColor() {
        return MonetColors.getOverlayColorCurrent();
    }

    public boolean isSettingsShortcut() {
        // A null text gives false.
        return StringUtils.startsWith(getText(), "Settings shortcut");
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void attachToTextView(TextView textView) {
        // Must run before the image arrives so that d and e can repaint; it may also replace the
        // card colour.
        textViewRef = new WeakReference<>(textView);

        if (isInTableOrSwipe(textView)) {
            color = getTextColor();
        }
    }

    public static boolean isInTableOrSwipe(TextView textView) {
        // A swipe screen always counts; otherwise the direct parent must be an HtmlTableView that
        // reports a gradient background.
        if (textView.getContext() instanceof SwipeActivity) {
            return true;
        } else {
            Logger.logDebug("PARENT: " + textView.getParent());
            return (textView.getParent() instanceof HtmlTableView) && ((HtmlTableView) textView.getParent()).hasGradientBackground();
        }
    }
}
