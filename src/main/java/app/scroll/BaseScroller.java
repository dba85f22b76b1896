package app.scroll;

/**
 * A fling scroller as the zoomable image views drive it: start a fling, advance it each frame
 * and read the position.
 */
public abstract class BaseScroller {

    /** Advances the fling; false once it has ended. */
    public boolean computeScrollOffset() {
        return !isFinished();
    }

    public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY, int overX, int overY);

    public abstract void forceFinish(boolean finish);

    public abstract boolean isFinished();

    public abstract int getCurrX();

    public abstract int getCurrY();
}
