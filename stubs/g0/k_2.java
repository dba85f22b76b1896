// Stand-in for androidx.core.view.NestedScrollingChild under its shortened name (AndroidX Core).
package g0;

import androidx.core.view.NestedScrollingChild;

public interface k_2 extends NestedScrollingChild {
}
