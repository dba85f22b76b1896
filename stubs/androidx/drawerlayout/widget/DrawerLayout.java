// Stand-in for androidx.drawerlayout.widget.DrawerLayout (AndroidX DrawerLayout): a ViewGroup whose
// first children fill it (the content) and whose children with a left/right (start/end)
// layout_gravity are drawers that slide in over the content, opened and closed by code (animated or
// not) or by a tap on the dimmed content, and reported to DrawerListeners. Lock modes keep a drawer
// open or closed.
package androidx.drawerlayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends ViewGroup {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;
    public static final int LOCK_MODE_UNDEFINED = 3;
    private static final int DEFAULT_SCRIM_COLOR = 0x99000000;
    private static final long DURATION = 250;

    private final List<DrawerListener> mListeners = new ArrayList<>();
    private int mScrimColor = DEFAULT_SCRIM_COLOR;
    private int mLockLeft = LOCK_MODE_UNLOCKED, mLockRight = LOCK_MODE_UNLOCKED;
    private int mState = STATE_IDLE;
    private Drawable mStatusBarBackground;
    private final float mMinMargin;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mMinMargin = 64 * context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
    }

    // ---- drawers ----

    int absGravity(View child) {
        return Gravity.getAbsoluteGravity(((LayoutParams) child.getLayoutParams()).gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawerView(View child) {
        int g = absGravity(child);
        return (g & Gravity.LEFT) != 0 || (g & Gravity.RIGHT) != 0;
    }

    View findDrawerWithGravity(int gravity) {
        int abs = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && (absGravity(child) & abs) == abs) {
                return child;
            }
        }
        return null;
    }

    private View drawer(int gravity) {
        View d = findDrawerWithGravity(gravity);
        if (d == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        return d;
    }

    private void checkDrawer(View drawerView) {
        if (!isDrawerView(drawerView)) {
            throw new IllegalArgumentException("View " + drawerView + " is not a sliding drawer");
        }
    }

    public void openDrawer(View drawerView) {
        openDrawer(drawerView, true);
    }

    public void openDrawer(View drawerView, boolean animate) {
        checkDrawer(drawerView);
        moveDrawer(drawerView, 1f, animate);
    }

    public void openDrawer(int gravity) {
        openDrawer(gravity, true);
    }

    public void openDrawer(int gravity, boolean animate) {
        openDrawer(drawer(gravity), animate);
    }

    public void closeDrawer(View drawerView) {
        closeDrawer(drawerView, true);
    }

    public void closeDrawer(View drawerView, boolean animate) {
        checkDrawer(drawerView);
        moveDrawer(drawerView, 0f, animate);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(gravity, true);
    }

    public void closeDrawer(int gravity, boolean animate) {
        closeDrawer(drawer(gravity), animate);
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                closeDrawer(child, true);
            }
        }
    }

    public boolean isDrawerOpen(View drawer) {
        checkDrawer(drawer);
        return ((LayoutParams) drawer.getLayoutParams()).mOpen;
    }

    public boolean isDrawerOpen(int gravity) {
        View d = findDrawerWithGravity(gravity);
        return d != null && isDrawerOpen(d);
    }

    public boolean isDrawerVisible(View drawer) {
        checkDrawer(drawer);
        return ((LayoutParams) drawer.getLayoutParams()).mOnScreen > 0;
    }

    public boolean isDrawerVisible(int gravity) {
        View d = findDrawerWithGravity(gravity);
        return d != null && isDrawerVisible(d);
    }

    public boolean isOpen() {
        View d = findDrawerWithGravity(Gravity.START);
        return d != null && isDrawerOpen(d);
    }

    public void open() {
        openDrawer(Gravity.START);
    }

    public void close() {
        closeDrawer(Gravity.START);
    }

    private void moveDrawer(final View drawerView, float target, boolean animate) {
        final LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.mAnimator != null) {
            lp.mAnimator.cancel();
            lp.mAnimator = null;
        }
        if (!animate || !isLaidOut()) {
            setOnScreen(drawerView, target);
            settled(drawerView);
            return;
        }
        if (lp.mOnScreen == target) {
            settled(drawerView);
            return;
        }
        setState(STATE_SETTLING);
        final ValueAnimator a = ValueAnimator.ofFloat(lp.mOnScreen, target);
        a.setDuration((long) (DURATION * Math.abs(target - lp.mOnScreen)));
        a.addUpdateListener(v -> setOnScreen(drawerView, (Float) v.getAnimatedValue()));
        a.addListener(new android.animation.AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (lp.mAnimator == a) {
                    lp.mAnimator = null;
                }
                if (!cancelled) {
                    settled(drawerView);
                }
            }
        });
        lp.mAnimator = a;
        a.start();
    }

    private void setOnScreen(View drawerView, float onScreen) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        if (lp.mOnScreen == onScreen) {
            return;
        }
        lp.mOnScreen = onScreen;
        placeDrawer(drawerView, false);
        for (DrawerListener l : new ArrayList<>(mListeners)) {
            l.onDrawerSlide(drawerView, onScreen);
        }
        invalidate();
    }

    private void settled(View drawerView) {
        LayoutParams lp = (LayoutParams) drawerView.getLayoutParams();
        boolean open = lp.mOnScreen >= 1f;
        boolean closed = lp.mOnScreen <= 0f;
        if (open && !lp.mOpen) {
            lp.mOpen = true;
            drawerView.setVisibility(VISIBLE);
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerOpened(drawerView);
            }
        } else if (closed && lp.mOpen) {
            lp.mOpen = false;
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerClosed(drawerView);
            }
        }
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        if (mState != state) {
            mState = state;
            for (DrawerListener l : new ArrayList<>(mListeners)) {
                l.onDrawerStateChanged(state);
            }
        }
    }

    public void addDrawerListener(DrawerListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public void removeDrawerListener(DrawerListener listener) {
        mListeners.remove(listener);
    }

    @Deprecated
    public void setDrawerListener(DrawerListener listener) {
        mListeners.clear();
        addDrawerListener(listener);
    }

    // ---- lock modes and looks ----

    public void setDrawerLockMode(int lockMode) {
        setDrawerLockMode(lockMode, Gravity.LEFT);
        setDrawerLockMode(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, int edgeGravity) {
        int abs = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection());
        if ((abs & Gravity.LEFT) == Gravity.LEFT) {
            mLockLeft = lockMode;
        } else if ((abs & Gravity.RIGHT) == Gravity.RIGHT) {
            mLockRight = lockMode;
        }
        View d = findDrawerWithGravity(abs);
        if (d != null && lockMode == LOCK_MODE_LOCKED_OPEN) {
            openDrawer(d);
        } else if (d != null && lockMode == LOCK_MODE_LOCKED_CLOSED) {
            closeDrawer(d);
        }
    }

    public void setDrawerLockMode(int lockMode, View drawerView) {
        checkDrawer(drawerView);
        setDrawerLockMode(lockMode, ((LayoutParams) drawerView.getLayoutParams()).gravity);
    }

    public int getDrawerLockMode(int edgeGravity) {
        int abs = Gravity.getAbsoluteGravity(edgeGravity, getLayoutDirection());
        return (abs & Gravity.LEFT) == Gravity.LEFT ? mLockLeft : (abs & Gravity.RIGHT) == Gravity.RIGHT ? mLockRight : LOCK_MODE_UNDEFINED;
    }

    public int getDrawerLockMode(View drawerView) {
        return getDrawerLockMode(absGravity(drawerView));
    }

    public void setScrimColor(int color) {
        mScrimColor = color;
        invalidate();
    }

    public void setDrawerShadow(Drawable shadowDrawable, int gravity) {
        invalidate();
    }

    public void setDrawerShadow(int resId, int gravity) {
        setDrawerShadow(getContext().getDrawable(resId), gravity);
    }

    public void setDrawerElevation(float elevation) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawerView(getChildAt(i))) {
                getChildAt(i).setElevation(elevation);
            }
        }
    }

    public void setStatusBarBackground(Drawable bg) {
        mStatusBarBackground = bg;
        invalidate();
    }

    public void setStatusBarBackgroundColor(int color) {
        setStatusBarBackground(new ColorDrawable(color));
    }

    public Drawable getStatusBarBackgroundDrawable() {
        return mStatusBarBackground;
    }

    // ---- measure, layout, drawing, touch ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The library throws an IllegalArgumentException unless both measure specs are EXACTLY,
        // and it also throws when two drawers share one edge. This stub does neither: it takes the
        // size from whatever spec it is given and measures any number of drawers per edge.
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isDrawerView(child)) {
                int maxW = (int) Math.max(0, w - mMinMargin);
                int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(Math.min(lp.width, w), MeasureSpec.EXACTLY)
                        : lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST);
                child.measure(ws, getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (isDrawerView(child)) {
                placeDrawer(child, true);
            } else {
                child.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + child.getMeasuredWidth(), lp.topMargin + child.getMeasuredHeight());
            }
        }
    }

    /** Out of a layout pass (a slide) the drawer moves by its offset, as the library's does: a layout would drop one its views asked for. */
    private void placeDrawer(View child, boolean inLayout) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
        int left = (absGravity(child) & Gravity.LEFT) == Gravity.LEFT ? -cw + (int) (cw * lp.mOnScreen)
                : getWidth() - (int) (cw * lp.mOnScreen);
        if (inLayout) {
            child.layout(left, lp.topMargin, left + cw, lp.topMargin + ch);
        } else {
            child.offsetLeftAndRight(left - child.getLeft());
        }
        child.setVisibility(lp.mOnScreen > 0 ? VISIBLE : INVISIBLE);
    }

    private float maxOnScreen() {
        float f = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child)) {
                f = Math.max(f, ((LayoutParams) child.getLayoutParams()).mOnScreen);
            }
        }
        return f;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        float scrim = maxOnScreen();
        if (!isDrawerView(child) && scrim > 0 && (mScrimColor >>> 24) > 0) {
            int alpha = (int) (((mScrimColor & 0xff000000) >>> 24) * scrim);
            canvas.drawColor((alpha << 24) | (mScrimColor & 0xffffff));
        }
        return result;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (mStatusBarBackground != null && getRootWindowInsets() != null) {
            int inset = getRootWindowInsets().getSystemWindowInsetTop();
            if (inset > 0) {
                mStatusBarBackground.setBounds(0, 0, getWidth(), inset);
                mStatusBarBackground.draw(c);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on the dimmed content while a drawer is open is taken to close it.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN && contentTouchedWhileOpen(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a tap on the dimmed content is handled here. The library also lets the user drag a
        // drawer open from the screen edge and drag it closed again; this stub does neither, so
        // STATE_DRAGGING is never set.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && contentTouchedWhileOpen(ev)) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isDrawerView(child) && getDrawerLockMode(child) != LOCK_MODE_LOCKED_OPEN) {
                    closeDrawer(child);
                }
            }
        }
        return true;
    }

    private boolean contentTouchedWhileOpen(MotionEvent ev) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawerView(child) && ((LayoutParams) child.getLayoutParams()).mOnScreen > 0) {
                float x = ev.getX();
                if (x >= child.getLeft() && x < child.getRight()) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The library closes drawers on back only when the visible drawer's lock mode is unlocked.
        // This stub closes every drawer whatever its lock mode, so a drawer locked open also
        // starts closing.
        if (keyCode == KeyEvent.KEYCODE_BACK && maxOnScreen() > 0) {
            closeDrawers();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams ? new LayoutParams((LayoutParams) p)
                : p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    /** LayoutParams of a DrawerLayout child; a left/right (start/end) gravity makes it a drawer. */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        float mOnScreen;
        boolean mOpen;
        ValueAnimator mAnimator;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            this(width, height);
            this.gravity = gravity;
        }

        public LayoutParams(LayoutParams source) {
            super(source);
            gravity = source.gravity;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }
    }

    /** Told when a drawer slides, opens, closes, and when the drawers' motion state changes. */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    public abstract static class SimpleDrawerListener implements DrawerListener {
        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }
}
