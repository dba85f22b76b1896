// Stand-in for androidx.core.view.NestedScrollingChildHelper under its shortened name (AndroidX
// Core), with the short member names its caller uses.
package g0;

import android.view.View;

import androidx.core.view.NestedScrollingChildHelper;

public class l_2 extends NestedScrollingChildHelper {
    public l_2(View view) {
        super(view);
    }

    public boolean a(float vx, float vy, boolean consumed) { return dispatchNestedFling(vx, vy, consumed); }
    public boolean b(float vx, float vy) { return dispatchNestedPreFling(vx, vy); }
    public boolean c(int dx, int dy, int[] consumed, int[] offset) { return dispatchNestedPreScroll(dx, dy, consumed, offset); }
    public boolean f(int dxc, int dyc, int dxu, int dyu, int[] offset) { return dispatchNestedScroll(dxc, dyc, dxu, dyu, offset); }
    public boolean j() { return hasNestedScrollingParent(); }
    public boolean l() { return isNestedScrollingEnabled(); }
    public void m(boolean enabled) { setNestedScrollingEnabled(enabled); }
    public boolean o(int axes) { return startNestedScroll(axes); }
    public void q() { stopNestedScroll(); }
}
