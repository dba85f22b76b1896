/*
 * A ReplacementSpan that sizes itself from the font height and the sprite's aspect ratio, then
 * draws its region of a sheet bitmap. Sheets live in a static LRU cache keyed by resource. A
 * static set of in-flight resources allows only one download per sheet at a time. On a cache miss,
 * draw starts the download and draws nothing; the main-thread callback caches the bitmap and
 * invalidates the view so that draw runs again.
 */
package sprites;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.style.ReplacementSpan;
import android.util.LruCache;
import android.widget.TextView;

import com.jalvavik.reddit_sync.RedditApplication;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Draws a flair sprite in place of the character it spans, as high as the text. The sheet image
 * is fetched once in the background and kept; the text view is redrawn when it arrives.
 */
public class SpriteSpan extends ReplacementSpan {

    /**
     * The capacity counts entries, not bytes, because LruCache's default sizeOf is 1, so up to 16
     * sheets are kept whatever their size.
     */
    private static final LruCache<String, Bitmap> SHEETS = new LruCache<>(16);
    /**
     * Guarded by its own lock. A resource leaves the set when its download ends, whether it worked
     * or failed, so a failed sheet is tried again on the next draw.
     */
    private static final Set<String> LOADING = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String resource;
    private final WeakReference<TextView> textView;
    private final SpriteSheet sprite;

    public SpriteSpan(String resource, TextView textView, SpriteSheet sprite) {
        this.resource = resource;
        this.textView = new WeakReference<>(textView);
        this.sprite = sprite;
    }

    private int height(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        return fm.descent - fm.ascent;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int h = height(paint);
        // The width keeps the sprite's aspect ratio at text height: a 20x10 sprite in text 30 px
        // high gives round(30 * 2.0) = 60. Math.max prevents division by a zero height, and fm is
        // left unchanged.
        return Math.round(h * (sprite.size.width / (float) Math.max(1, sprite.size.height)));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Bitmap sheet = SHEETS.get(resource);
        if (sheet == null) {
            load();
            return;
        }
        Rect src = new Rect(sprite.sourceX, sprite.sourceY, sprite.sourceX + sprite.size.width,
                sprite.sourceY + sprite.size.height);
        int h = height(paint);
        int w = getSize(paint, text, start, end, null);
        // The ascent is negative, so the destination runs from the ascent line down to the descent
        // line, matching h.
        int dstTop = y + paint.getFontMetricsInt().ascent;
        canvas.drawBitmap(sheet, src, new Rect((int) x, dstTop, (int) x + w, dstTop + h), null);
    }

    private void load() {
        synchronized (LOADING) {
            if (resource == null || !LOADING.add(resource)) return;
        }
        RedditApplication.backgroundExecutor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(resource).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // No sheet: the sprite stays blank
            }
            final Bitmap loaded = bitmap;
            MAIN.post(() -> {
                synchronized (LOADING) {
                    LOADING.remove(resource);
                }
                if (loaded != null) {
                    SHEETS.put(resource, loaded);
                    TextView view = textView.get();
                    if (view != null) view.invalidate();
                }
            });
        });
    }
}
