// Stand-in for androidx.appcompat.widget.AppCompatTextView (AndroidX AppCompat): the framework TextView under the
// name that callers and layouts use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.text.PrecomputedTextCompat;

import java.util.concurrent.Future;

public class AppCompatTextView extends android.widget.TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }

    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Future<PrecomputedTextCompat> mPrecomputedTextFuture;

    /** Sets the text once the future is done, at the latest when the view is next measured. */
    public void setTextFuture(Future<PrecomputedTextCompat> future) {
        mPrecomputedTextFuture = future;
        if (future != null) requestLayout();
    }


    private void consumeTextFuture() {
        if (mPrecomputedTextFuture == null) return;
        Future<PrecomputedTextCompat> future = mPrecomputedTextFuture;
        mPrecomputedTextFuture = null;
        try {
            PrecomputedTextCompat text = future.get();
            try {
                setText(text.getPrecomputedText());
            } catch (IllegalArgumentException paramsChanged) {
                setText(text.toString());
            }
        } catch (InterruptedException | java.util.concurrent.ExecutionException e) {
            // the text could not be computed: the view keeps its old text
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        consumeTextFuture();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public CharSequence getText() {
        consumeTextFuture();
        return super.getText();
    }
}
