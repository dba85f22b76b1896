// Stand-in for androidx.core.widget.TextViewCompat (AndroidX Core): static TextView helpers that
// call the framework TextView.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.text.PrecomputedTextCompat;

public final class TextViewCompat {
    private TextViewCompat() {
    }

    /**
     * Always calls the API 28 TextView method, where AndroidX builds the params itself below API
     * 28.
     */
    public static PrecomputedTextCompat.Params getTextMetricsParams(TextView textView) {
        return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
    }

    public static void setTextAppearance(TextView textView, int resId) { textView.setTextAppearance(resId); }
    public static void setCompoundDrawableTintList(TextView textView, ColorStateList tint) { textView.setCompoundDrawableTintList(tint); }
    public static Drawable[] getCompoundDrawablesRelative(TextView textView) { return textView.getCompoundDrawablesRelative(); }
    public static void setCompoundDrawablesRelativeWithIntrinsicBounds(TextView textView, Drawable start, Drawable top, Drawable end, Drawable bottom) {
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
    }
    public static int getMaxLines(TextView textView) { return textView.getMaxLines(); }
}
