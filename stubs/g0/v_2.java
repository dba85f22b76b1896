// Stand-in for androidx.core.view.ViewCompat under a shortened name (AndroidX Core):
// g0 = postInvalidateOnAnimation.
package g0;

import android.view.View;

import androidx.core.view.ViewCompat;

public class v_2 extends ViewCompat {
    public static void g0(View view) { postInvalidateOnAnimation(view); }
}
