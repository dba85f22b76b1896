// Stand-in for com.google.android.material.appbar.AppBarLayout (Material Components): a vertical
// LinearLayout at the top of a CoordinatorLayout whose Behavior scrolls it off the top (children
// flagged SCROLL) as the content below scrolls, and back; it reports the offset to its listeners
// and lifts (elevation) when content scrolls under it. Shortened names: L = setLiftOnScroll (a
// subclass overrides it), the private field J holds the behaviour; d(appBar, drawable, animator) is
// the lift animator's update step; BaseBehavior.T / U are the key-listener steps (page and arrow
// keys expand or collapse the bar).
package com.google.android.material.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout implements CoordinatorLayout.AttachedBehavior {

    public interface BaseOnOffsetChangedListener<T extends AppBarLayout> {
        void onOffsetChanged(T appBarLayout, int verticalOffset);
    }

    public interface OnOffsetChangedListener extends BaseOnOffsetChangedListener<AppBarLayout> {
        @Override
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public interface LiftOnScrollListener {
        void onUpdate(float elevation, int backgroundColor);
    }

    private Behavior J;
    private final List<BaseOnOffsetChangedListener> offsetListeners = new ArrayList<>();
    private final List<LiftOnScrollListener> liftListeners = new ArrayList<>();
    private boolean liftOnScroll;
    private boolean lifted;
    private int liftOnScrollTargetViewId = View.NO_ID;
    private int pendingExpanded = -1;
    private ValueAnimator liftAnimator;
    private final MaterialShapeDrawable liftDrawable = new MaterialShapeDrawable();

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public AppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    public CoordinatorLayout.Behavior<AppBarLayout> getBehavior() {
        if (J == null) J = new Behavior();
        return J;
    }

    // ---- offset ----
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) { addOnOffsetChangedListener((BaseOnOffsetChangedListener) listener); }
    public void addOnOffsetChangedListener(BaseOnOffsetChangedListener listener) {
        if (listener != null && !offsetListeners.contains(listener)) offsetListeners.add(listener);
    }
    public void removeOnOffsetChangedListener(BaseOnOffsetChangedListener listener) { offsetListeners.remove(listener); }

    @SuppressWarnings("unchecked")
    void dispatchOffsetUpdates(int offset) {
        for (BaseOnOffsetChangedListener l : new ArrayList<>(offsetListeners)) l.onOffsetChanged(this, offset);
    }

    /** How far the bar can scroll off: the heights of the leading children flagged SCROLL. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            int flags = p instanceof LayoutParams ? ((LayoutParams) p).getScrollFlags() : 0;
            if ((flags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) break;
            if (child.getVisibility() == GONE) continue;
            range += child.getMeasuredHeight();
            if (p instanceof MarginLayoutParams) range += ((MarginLayoutParams) p).topMargin + ((MarginLayoutParams) p).bottomMargin;
            if ((flags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                range -= child.getMinimumHeight();
                break;
            }
        }
        return Math.max(0, range);
    }

    // ---- expanded ----
    public void setExpanded(boolean expanded) { setExpanded(expanded, true); }

    /**
     * The animate argument is ignored here, so the bar jumps to the new offset at once, or on its
     * next layout if not laid out yet; the library animates the change when animate is true.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        if (J != null && isLaidOut()) {
            J.setOffset(this, expanded ? 0 : -getTotalScrollRange());
        } else {
            pendingExpanded = expanded ? 1 : 0;
        }
    }

    int consumePendingExpanded() {
        int p = pendingExpanded;
        pendingExpanded = -1;
        return p;
    }

    // ---- lift on scroll ----
    public void setLiftOnScroll(boolean liftOnScroll) { this.liftOnScroll = liftOnScroll; }
    public void L(boolean liftOnScroll) { setLiftOnScroll(liftOnScroll); }
    public boolean isLiftOnScroll() { return liftOnScroll; }

    public void setLiftOnScrollTargetViewId(int id) { liftOnScrollTargetViewId = id; }
    public int getLiftOnScrollTargetViewId() { return liftOnScrollTargetViewId; }

    public boolean addLiftOnScrollListener(LiftOnScrollListener listener) {
        return listener != null && !liftListeners.contains(listener) && liftListeners.add(listener);
    }
    public boolean removeLiftOnScrollListener(LiftOnScrollListener listener) { return liftListeners.remove(listener); }

    public boolean isLifted() { return lifted; }

    /** Lifts or lowers the bar, animating its elevation 0 .. 4dp and telling the lift listeners. */
    public boolean setLifted(boolean lifted) {
        if (this.lifted == lifted) return false;
        this.lifted = lifted;
        float max = 4 * getResources().getDisplayMetrics().density;
        if (liftAnimator != null) liftAnimator.cancel();
        if (getBackground() instanceof ColorDrawable) {
            liftDrawable.setFillColor(ColorStateList.valueOf(((ColorDrawable) getBackground()).getColor()));
        }
        liftAnimator = ValueAnimator.ofFloat(lifted ? 0 : max, lifted ? max : 0);
        liftAnimator.setDuration(150);
        liftAnimator.addUpdateListener(a -> d(this, liftDrawable, a));
        liftAnimator.start();
        return true;
    }

    /** One step of the lift animation: the drawable's and the bar's elevation, and the listeners. */
    public static void d(AppBarLayout appBar, MaterialShapeDrawable drawable, ValueAnimator animator) {
        float elevation = (Float) animator.getAnimatedValue();
        drawable.setElevation(elevation);
        appBar.setElevation(elevation);
        for (LiftOnScrollListener l : new ArrayList<>(appBar.liftListeners)) {
            l.onUpdate(elevation, drawable.getResolvedTintColor());
        }
    }

    void updateLiftedFromScroll(CoordinatorLayout parent, int offset) {
        if (!liftOnScroll) return;
        boolean lift = offset != 0;
        if (liftOnScrollTargetViewId != View.NO_ID) {
            View target = parent.findViewById(liftOnScrollTargetViewId);
            if (target != null) lift = lift || target.canScrollVertically(-1);
        }
        setLifted(lift);
    }

    // ---- layout params ----
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LinearLayout.LayoutParams) return new LayoutParams((LinearLayout.LayoutParams) p);
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static final int SCROLL_FLAG_NO_SCROLL = 0;
        public static final int SCROLL_FLAG_SCROLL = 0x1;
        public static final int SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2;
        public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;
        public static final int SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x8;
        public static final int SCROLL_FLAG_SNAP = 0x10;
        public static final int SCROLL_FLAG_SNAP_MARGINS = 0x20;

        int scrollFlags = SCROLL_FLAG_SCROLL;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs != null) {
                String v = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layout_scrollFlags");
                if (v != null) {
                    try {
                        scrollFlags = Integer.decode(v);
                    } catch (NumberFormatException ignored) {
                        scrollFlags = 0;
                        for (String s : v.split("\\|")) {
                            switch (s.trim()) {
                                case "scroll": scrollFlags |= SCROLL_FLAG_SCROLL; break;
                                case "exitUntilCollapsed": scrollFlags |= SCROLL_FLAG_EXIT_UNTIL_COLLAPSED; break;
                                case "enterAlways": scrollFlags |= SCROLL_FLAG_ENTER_ALWAYS; break;
                                case "enterAlwaysCollapsed": scrollFlags |= SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED; break;
                                case "snap": scrollFlags |= SCROLL_FLAG_SNAP; break;
                                // Unknown names fall through, so "snapMargins" is dropped here,
                                // while the library's attribute maps it to
                                // SCROLL_FLAG_SNAP_MARGINS.
                                default: break;
                            }
                        }
                    }
                } else {
                    scrollFlags = 0;
                }
            }
        }

        /**
         * These constructors reset the flags to 0, so a child given such params in code does not
         * scroll off; the library keeps its SCROLL_FLAG_SCROLL default in them.
         */
        public LayoutParams(int width, int height) { super(width, height); scrollFlags = 0; }
        public LayoutParams(ViewGroup.LayoutParams p) { super(p); scrollFlags = 0; }
        public LayoutParams(MarginLayoutParams p) { super(p); scrollFlags = 0; }
        public LayoutParams(LinearLayout.LayoutParams p) {
            super(p);
            scrollFlags = p instanceof LayoutParams ? ((LayoutParams) p).scrollFlags : 0;
        }

        public void setScrollFlags(int flags) { scrollFlags = flags; }
        public int getScrollFlags() { return scrollFlags; }
    }

    // ---- behaviours ----
    /** Moves the bar up (negative offset) as content scrolls up under it, and back down. */
    public static class BaseBehavior<T extends AppBarLayout> extends CoordinatorLayout.Behavior<T> {
        /**
         * Unlike the library's behaviour, this stub has no touch handling and no snapping, so the
         * bar cannot be dragged or flung directly and never settles fully open or shut on its own.
         */
        private int offset;

        public BaseBehavior() {
        }

        public BaseBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getTopAndBottomOffset() { return offset; }

        void setOffset(T bar, int newOffset) {
            newOffset = Math.max(-bar.getTotalScrollRange(), Math.min(0, newOffset));
            int delta = newOffset - offset;
            offset = newOffset;
            if (delta != 0) bar.offsetTopAndBottom(delta);
            bar.dispatchOffsetUpdates(offset);
            if (bar.getParent() instanceof CoordinatorLayout) {
                CoordinatorLayout parent = (CoordinatorLayout) bar.getParent();
                bar.updateLiftedFromScroll(parent, offset);
                if (delta != 0) parent.requestLayout();
            }
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, T bar, int layoutDirection) {
            parent.onLayoutChild(bar, layoutDirection);
            int pending = bar.consumePendingExpanded();
            if (pending == 1) offset = 0;
            else if (pending == 0) offset = -bar.getTotalScrollRange();
            offset = Math.max(-bar.getTotalScrollRange(), Math.min(0, offset));
            bar.offsetTopAndBottom(offset);
            bar.dispatchOffsetUpdates(offset);
            return true;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, T child, View directTargetChild, View target, int axes, int type) {
            return (axes & View.SCROLL_AXIS_VERTICAL) != 0 && child.getTotalScrollRange() > 0;
        }

        /**
         * Only upward content scrolls (dy > 0) collapse the bar before the content moves; the
         * library also uses this step for SCROLL_FLAG_ENTER_ALWAYS to bring the bar back on any
         * downward scroll, which this stub ignores.
         */
        @Override
        public void onNestedPreScroll(CoordinatorLayout parent, T child, View target, int dx, int dy, int[] consumed, int type) {
            if (dy > 0) {
                int before = offset;
                setOffset(child, offset - dy);
                consumed[1] = before - offset;
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout parent, T child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            if (dyUnconsumed < 0) {
                int before = offset;
                setOffset(child, offset - dyUnconsumed);
                consumed[1] += before - offset;
            }
        }

        @Override
        public Parcelable onSaveInstanceState(CoordinatorLayout parent, T child) {
            return new SavedState(super.onSaveInstanceState(parent, child), offset);
        }

        @Override
        public void onRestoreInstanceState(CoordinatorLayout parent, T child, Parcelable state) {
            if (state instanceof SavedState) {
                super.onRestoreInstanceState(parent, child, ((SavedState) state).getSuperState());
                offset = ((SavedState) state).offset;
                if (child.isLaidOut()) setOffset(child, ((SavedState) state).offset);
            } else {
                super.onRestoreInstanceState(parent, child, state);
            }
        }

        /** Key step: page/arrow up expands the bar, page/arrow down collapses it. */
        public static boolean T(BaseBehavior behavior, View scrollingView, AppBarLayout appBar, View v, int keyCode, KeyEvent event) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_PAGE_UP:
                case KeyEvent.KEYCODE_MOVE_HOME:
                    if (scrollingView != null && scrollingView.canScrollVertically(-1)) return false;
                    appBar.setExpanded(true);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                case KeyEvent.KEYCODE_MOVE_END:
                    if (behavior.getTopAndBottomOffset() == -appBar.getTotalScrollRange()) return false;
                    appBar.setExpanded(false);
                    return true;
                default:
                    return false;
            }
        }

        /** Unhandled-key step: the same as T for the event's key code. */
        public static boolean U(BaseBehavior behavior, View scrollingView, AppBarLayout appBar, View v, KeyEvent event) {
            return T(behavior, scrollingView, appBar, v, event.getKeyCode(), event);
        }

        static class SavedState extends View.BaseSavedState {
            final int offset;

            SavedState(Parcelable superState, int offset) {
                super(superState);
                this.offset = offset;
            }

            SavedState(Parcel in) {
                super(in);
                offset = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                super.writeToParcel(out, flags);
                out.writeInt(offset);
            }

            public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
                @Override public SavedState createFromParcel(Parcel in) { return new SavedState(in); }
                @Override public SavedState[] newArray(int size) { return new SavedState[size]; }
            };
        }
    }

    public static class Behavior extends BaseBehavior<AppBarLayout> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    /** For the scrolling content: lays it out just below the app bar and follows the bar. */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {
        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            int delta = dependency.getBottom() - child.getTop();
            if (delta != 0) child.offsetTopAndBottom(delta);
            return delta != 0;
        }

        /** A match_parent content gets the height left below the bar once the bar has scrolled away. */
        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
            int height = View.MeasureSpec.getSize(heightSpec);
            if (child.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT || height == 0) return false;
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout && parent.getChildAt(i).getVisibility() != GONE) {
                    AppBarLayout bar = (AppBarLayout) parent.getChildAt(i);
                    parent.onMeasureChild(bar, widthSpec, 0, heightSpec, 0);
                    height -= bar.getMeasuredHeight() - bar.getTotalScrollRange();
                    parent.onMeasureChild(child, widthSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(Math.max(0, height), View.MeasureSpec.EXACTLY), heightUsed);
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            parent.onLayoutChild(child, layoutDirection);
            for (int i = 0; i < parent.getChildCount(); i++) {
                View v = parent.getChildAt(i);
                if (v instanceof AppBarLayout) {
                    child.offsetTopAndBottom(v.getBottom() - child.getTop());
                    break;
                }
            }
            return true;
        }
    }
}
