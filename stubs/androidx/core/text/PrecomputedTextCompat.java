// Stand-in for androidx.core.text.PrecomputedTextCompat (AndroidX Core): text laid out ahead of
// time with a TextView's metrics, over the framework PrecomputedText. getTextFuture computes it on
// an executor for AppCompatTextView.setTextFuture.
package androidx.core.text;

import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextPaint;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class PrecomputedTextCompat implements Spannable {
    private final PrecomputedText mText;
    private final Params mParams;

    private PrecomputedTextCompat(PrecomputedText text, Params params) {
        mText = text;
        mParams = params;
    }

    public static PrecomputedTextCompat create(CharSequence text, Params params) {
        return new PrecomputedTextCompat(PrecomputedText.create(text, params.mWrapped), params);
    }

    public static Future<PrecomputedTextCompat> getTextFuture(CharSequence text, Params params, Executor executor) {
        FutureTask<PrecomputedTextCompat> task = new FutureTask<>(() -> create(text, params));
        // With a null executor this stub runs the work at once on the calling thread, so the
        // returned future is already done; AndroidX instead hands it to a shared single-thread
        // background executor.
        if (executor == null) task.run(); else executor.execute(task);
        return task;
    }

    public PrecomputedText getPrecomputedText() { return mText; }
    public Params getParams() { return mParams; }

    @Override public int length() { return mText.length(); }
    @Override public char charAt(int index) { return mText.charAt(index); }
    @Override public CharSequence subSequence(int start, int end) { return mText.subSequence(start, end); }
    @Override public String toString() { return mText.toString(); }
    @Override public <T> T[] getSpans(int start, int end, Class<T> type) { return mText.getSpans(start, end, type); }
    @Override public int getSpanStart(Object tag) { return mText.getSpanStart(tag); }
    @Override public int getSpanEnd(Object tag) { return mText.getSpanEnd(tag); }
    @Override public int getSpanFlags(Object tag) { return mText.getSpanFlags(tag); }
    @Override public int nextSpanTransition(int start, int limit, Class type) { return mText.nextSpanTransition(start, limit, type); }
    @Override public void setSpan(Object what, int start, int end, int flags) { mText.setSpan(what, start, end, flags); }
    @Override public void removeSpan(Object what) { mText.removeSpan(what); }

    public static final class Params {
        final PrecomputedText.Params mWrapped;

        public Params(PrecomputedText.Params wrapped) {
            mWrapped = wrapped;
        }

        public TextPaint getTextPaint() { return mWrapped.getTextPaint(); }
    }
}
