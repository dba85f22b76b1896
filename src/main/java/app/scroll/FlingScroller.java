/*
 * Implements the BaseScroller operations by delegating each one to a single OverScroller built
 * from the context. Subclasses reach that OverScroller through the protected field. fling passes
 * its ten arguments through in the same order, so the bounds and overscroll distances keep
 * OverScroller's meanings.
 */
package app.scroll;

import android.annotation.TargetApi;
import android.content.Context;
import android.widget.OverScroller;

@TargetApi(9)
public class FlingScroller extends BaseScroller {
    private boolean pendingStop = false;
    protected final OverScroller scroller;

    public FlingScroller(Context context) {
        this.scroller = new OverScroller(context);
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public void forceFinish(boolean finish) {
        this.scroller.forceFinished(finish);
    }

    @Override
    public int getCurrX() {
        return this.scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return this.scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return this.scroller.isFinished();
    }
}
