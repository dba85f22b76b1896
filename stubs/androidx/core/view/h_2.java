// Stand-in for androidx.core.view.ViewCompat under a shortened name (AndroidX Core):
// l0 = postInvalidateOnAnimation, C = getLayoutDirection.
package androidx.core.view;

import android.view.View;

public class h_2 extends ViewCompat {
    public static void l0(View view) { postInvalidateOnAnimation(view); }
    public static int C(View view) { return getLayoutDirection(view); }
}
