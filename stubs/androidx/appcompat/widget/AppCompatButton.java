// Stand-in for androidx.appcompat.widget.AppCompatButton (AndroidX AppCompat): the framework Button under the
// name that callers and layouts use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.ColorStateList;

public class AppCompatButton extends android.widget.Button {
    public AppCompatButton(Context context) {
        super(context);
    }

    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSupportBackgroundTintList(ColorStateList tint) { setBackgroundTintList(tint); }
}
