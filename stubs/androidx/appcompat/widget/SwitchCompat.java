// Stand-in for androidx.appcompat.widget.SwitchCompat (AndroidX AppCompat): the framework Switch under the
// name that callers and layouts use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.content.res.ColorStateList;

public class SwitchCompat extends android.widget.Switch {
    public SwitchCompat(Context context) {
        super(context);
    }

    public SwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
