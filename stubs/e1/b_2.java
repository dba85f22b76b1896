// Stand-in for androidx.interpolator.view.animation.FastOutSlowInInterpolator under its shortened
// name (AndroidX Interpolator): the cubic Bezier (0.4, 0) (0.2, 1) as a framework PathInterpolator.
package e1;

import android.view.animation.PathInterpolator;

public class b_2 extends PathInterpolator {
    public b_2() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
