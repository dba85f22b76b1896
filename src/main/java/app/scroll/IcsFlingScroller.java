/*
 * Adds computeScrollOffset by delegating to the inherited OverScroller, so callers can step the
 * fling forward before reading its position.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
public class IcsFlingScroller extends FlingScroller {
    public IcsFlingScroller(Context context) {
        super(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return this.scroller.computeScrollOffset();
    }
}
