// Stand-in for androidx.coordinatorlayout.widget.CoordinatorLayout (AndroidX CoordinatorLayout): a
// FrameLayout-like ViewGroup whose children may carry a Behavior (from their LayoutParams, the
// layout_behavior attribute or the child's AttachedBehavior) that can lay the child out, take
// touches, follow nested scrolls of a descendant, and track other children it depends on. A child
// may be anchored to another (layout_anchor, anchorGravity).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoordinatorLayout extends ViewGroup {
    static final int TYPE_TOUCH = 0;
    private View mBehaviorTouchView;
    private final Map<View, Rect> mLastRects = new HashMap<>();
    private final ViewTreeObserver.OnPreDrawListener mPreDraw = () -> {
        onChildViewsChanged();
        return true;
    };

    public CoordinatorLayout(Context context) {
        this(context, null);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pre-draw listener stays on for as long as the layout is in a window; AndroidX
        // attaches it only while some child has a dependency.
        getViewTreeObserver().addOnPreDrawListener(mPreDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(mPreDraw);
        super.onDetachedFromWindow();
    }

    static LayoutParams lp(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        if (!lp.mBehaviorResolved) {
            lp.mBehaviorResolved = true;
            if (lp.mBehavior == null && child instanceof AttachedBehavior) {
                lp.setBehavior(((AttachedBehavior) child).getBehavior());
            }
            if (lp.mBehavior == null) {
                // Only the child's own class is checked; AndroidX walks up the superclasses to the
                // first annotated one, so a subclass of an annotated view gets no default Behavior
                // here.
                DefaultBehavior d = child.getClass().getAnnotation(DefaultBehavior.class);
                if (d != null) {
                    try {
                        lp.setBehavior(d.value().getDeclaredConstructor().newInstance());
                    } catch (ReflectiveOperationException e) {
                        // AndroidX logs this failure and leaves the child without a Behavior
                        // instead of throwing.
                        throw new RuntimeException("Default behavior class " + d.value() + " could not be instantiated.", e);
                    }
                }
            }
        }
        return lp;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = 0, maxH = 0, state = 0;
        int padH = getPaddingLeft() + getPaddingRight(), padV = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = lp(child);
            Behavior b = lp.getBehavior();
            if (b == null || !b.onMeasureChild(this, child, widthMeasureSpec, 0, heightMeasureSpec, 0)) {
                onMeasureChild(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            state = combineMeasuredStates(state, child.getMeasuredState());
        }
        setMeasuredDimension(resolveSizeAndState(Math.max(maxW + padH, getSuggestedMinimumWidth()), widthMeasureSpec, state),
                resolveSizeAndState(Math.max(maxH + padV, getSuggestedMinimumHeight()), heightMeasureSpec, state << MEASURED_HEIGHT_STATE_SHIFT));
    }

    public void onMeasureChild(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int dir = getLayoutDirection();
        // Children are laid out in index order; AndroidX sorts them so each follows the views it
        // depends on, so here an anchored child listed before its anchor is placed against the
        // anchor's previous bounds.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = lp(child);
            Behavior behavior = lp.getBehavior();
            if (behavior == null || !behavior.onLayoutChild(this, child, dir)) {
                onLayoutChild(child, dir);
            }
        }
        onChildViewsChanged();
    }

    /** Lays out a child as a FrameLayout would (by gravity and margins), or next to its anchor. */
    public void onLayoutChild(View child, int layoutDirection) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        // An anchor id that finds no view falls through to the plain gravity layout below;
        // AndroidX throws IllegalStateException for it outside edit mode.
        View anchor = lp.mAnchorId != View.NO_ID ? findViewById(lp.mAnchorId) : null;
        int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
        if (anchor != null && anchor != child) {
            int ag = Gravity.getAbsoluteGravity(lp.anchorGravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.anchorGravity, layoutDirection);
            int g = Gravity.getAbsoluteGravity(lp.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : lp.gravity, layoutDirection);
            int x, y;
            // The anchor's edges come from getLeft and getTop, which are relative to the anchor's
            // own parent, so an anchor nested inside another child is placed in the wrong
            // coordinates; AndroidX maps it into this layout's coordinates first.
            switch (ag & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.RIGHT: x = anchor.getRight(); break;
                case Gravity.CENTER_HORIZONTAL: x = anchor.getLeft() + anchor.getWidth() / 2; break;
                default: x = anchor.getLeft();
            }
            switch (ag & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM: y = anchor.getBottom(); break;
                case Gravity.CENTER_VERTICAL: y = anchor.getTop() + anchor.getHeight() / 2; break;
                default: y = anchor.getTop();
            }
            switch (g & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT: x -= w; break;
                case Gravity.RIGHT: break;
                default: x -= w / 2;
            }
            switch (g & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP: y -= h; break;
                case Gravity.BOTTOM: break;
                default: y -= h / 2;
            }
            // kept inside the layout, less the child's margins
            x = Math.max(getPaddingLeft() + lp.leftMargin, Math.min(x, getWidth() - getPaddingRight() - lp.rightMargin - w));
            y = Math.max(getPaddingTop() + lp.topMargin, Math.min(y, getHeight() - getPaddingBottom() - lp.bottomMargin - h));
            child.layout(x, y, x + w, y + h);
            return;
        }
        Rect parent = new Rect(getPaddingLeft() + lp.leftMargin, getPaddingTop() + lp.topMargin,
                getWidth() - getPaddingRight() - lp.rightMargin, getHeight() - getPaddingBottom() - lp.bottomMargin);
        Rect out = new Rect();
        // AndroidX adds START to a gravity with no horizontal part, so in a right-to-left layout
        // layout_gravity bottom puts the child bottom-right there but bottom-left here, because
        // Gravity.apply treats a missing horizontal part as left.
        int gravity = lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity;
        Gravity.apply(gravity, w, h, parent, out, layoutDirection);
        child.layout(out.left, out.top, out.left + w, out.top + h);
    }

    // ---- dependencies ----

    /** Tells every Behavior whose child depends on a child that moved or resized. */
    final void onChildViewsChanged() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View dep = getChildAt(i);
            Rect now = new Rect(dep.getLeft(), dep.getTop(), dep.getRight(), dep.getBottom());
            now.offset((int) dep.getTranslationX(), (int) dep.getTranslationY());
            Rect last = mLastRects.get(dep);
            if (now.equals(last)) {
                continue;
            }
            mLastRects.put(dep, now);
            dispatchDependentViewsChanged(dep);
        }
    }

    public void dispatchDependentViewsChanged(View view) {
        for (View child : getDependents(view)) {
            Behavior b = lp(child).getBehavior();
            if (b != null) {
                b.onDependentViewChanged(this, child, view);
            }
        }
    }

    public List<View> getDependents(View child) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other == child) {
                continue;
            }
            LayoutParams lp = lp(other);
            if (lp.dependsOn(this, other, child)) {
                out.add(other);
            }
        }
        return out;
    }

    public List<View> getDependencies(View child) {
        List<View> out = new ArrayList<>();
        LayoutParams lp = lp(child);
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other != child && lp.dependsOn(this, child, other)) {
                out.add(other);
            }
        }
        return out;
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        mLastRects.remove(child);
        for (int i = 0; i < getChildCount(); i++) {
            View other = getChildAt(i);
            if (other.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = lp(other);
                if (lp.getBehavior() != null && lp.getBehavior().layoutDependsOn(this, other, child)) {
                    lp.getBehavior().onDependentViewRemoved(this, other, child);
                }
            }
        }
    }

    public boolean isPointInChildBounds(View child, int x, int y) {
        Rect r = new Rect();
        getDescendantRect(child, r);
        return r.contains(x, y);
    }

    public void getDescendantRect(View descendant, Rect out) {
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        // offsetDescendantRectToMyCoords ignores translation, scale and rotation, so a moved or
        // scaled child is hit-tested at its laid-out bounds; AndroidX's getDescendantRect applies
        // each view's transform.
        offsetDescendantRectToMyCoords(descendant, out);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mBehaviorTouchView = null;
        }
        // Children are asked from the highest index down; AndroidX orders them by elevation first
        // and sends ACTION_CANCEL to the other Behaviors once one intercepts.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            Behavior b = lp(child).getBehavior();
            if (b != null && b.onInterceptTouchEvent(this, child, ev)) {
                mBehaviorTouchView = child;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (mBehaviorTouchView != null) {
            Behavior b = lp(mBehaviorTouchView).getBehavior();
            handled = b != null && b.onTouchEvent(this, mBehaviorTouchView, ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = getChildCount() - 1; i >= 0 && !handled; i--) {
                View child = getChildAt(i);
                Behavior b = lp(child).getBehavior();
                if (b != null && b.onTouchEvent(this, child, ev)) {
                    mBehaviorTouchView = child;
                    handled = true;
                }
            }
        }
        int a = ev.getActionMasked();
        if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
            mBehaviorTouchView = null;
        }
        return handled || super.onTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // AndroidX also resets the Behaviors' touch handling, sending them ACTION_CANCEL, the
        // first time a child disallows intercepting; here the call only passes straight on.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    // ---- nested scrolling (the framework's entry points lead to the typed ones) ----

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return onStartNestedScroll(child, target, axes, TYPE_TOUCH);
    }

    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = lp(view);
            Behavior b = lp.getBehavior();
            boolean accepted = b != null && b.onStartNestedScroll(this, view, child, target, axes, type);
            lp.setNestedScrollAccepted(type, accepted);
            handled |= accepted;
        }
        return handled;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        onNestedScrollAccepted(child, target, axes, TYPE_TOUCH);
    }

    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = lp(view);
            if (lp.isNestedScrollAccepted(type) && lp.getBehavior() != null) {
                lp.getBehavior().onNestedScrollAccepted(this, view, child, target, axes, type);
            }
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        onStopNestedScroll(target, TYPE_TOUCH);
    }

    public void onStopNestedScroll(View target, int type) {
        super.onStopNestedScroll(target);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = lp(view);
            if (lp.isNestedScrollAccepted(type) && lp.getBehavior() != null) {
                lp.getBehavior().onStopNestedScroll(this, view, target, type);
            }
            lp.setNestedScrollAccepted(type, false);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        onNestedPreScroll(target, dx, dy, consumed, TYPE_TOUCH);
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int x = 0, y = 0;
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = lp(view);
            if (!lp.isNestedScrollAccepted(type) || lp.getBehavior() == null) {
                continue;
            }
            int[] c = new int[2];
            lp.getBehavior().onNestedPreScroll(this, view, target, dx, dy, c, type);
            x = dx > 0 ? Math.max(x, c[0]) : Math.min(x, c[0]);
            y = dy > 0 ? Math.max(y, c[1]) : Math.min(y, c[1]);
            accepted = true;
        }
        consumed[0] = x;
        consumed[1] = y;
        if (accepted) {
            onChildViewsChanged();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, TYPE_TOUCH);
    }

    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        boolean accepted = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = lp(view);
            if (!lp.isNestedScrollAccepted(type) || lp.getBehavior() == null) {
                continue;
            }
            int[] c = new int[2];
            lp.getBehavior().onNestedScroll(this, view, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, c);
            // Each Behavior's consumption is added up here, while AndroidX keeps only the largest,
            // or most negative, per axis, as onNestedPreScroll does above; with dyUnconsumed 30
            // and two Behaviors using the default onNestedScroll, consumed[1] grows by 60 here and
            // by 30 in AndroidX.
            consumed[0] += c[0];
            consumed[1] += c[1];
            accepted = true;
        }
        if (accepted) {
            onChildViewsChanged();
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = lp(view);
            if (lp.isNestedScrollAccepted(TYPE_TOUCH) && lp.getBehavior() != null) {
                handled |= lp.getBehavior().onNestedFling(this, view, target, velocityX, velocityY, consumed);
            }
        }
        return handled;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        boolean handled = false;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            LayoutParams lp = lp(view);
            if (lp.isNestedScrollAccepted(TYPE_TOUCH) && lp.getBehavior() != null) {
                handled |= lp.getBehavior().onNestedPreFling(this, view, target, velocityX, velocityY);
            }
        }
        return handled;
    }

    // ---- layout params and state ----

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof LayoutParams) {
            return new LayoutParams((LayoutParams) p);
        }
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior b = lp(child).getBehavior();
            if (child.getId() != View.NO_ID && b != null) {
                Parcelable state = b.onSaveInstanceState(this, child);
                if (state != null) {
                    ss.behaviorStates.append(child.getId(), state);
                }
            }
        }
        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Behavior b = lp(child).getBehavior();
            Parcelable s = ss.behaviorStates.get(child.getId());
            if (child.getId() != View.NO_ID && b != null && s != null) {
                b.onRestoreInstanceState(this, child, s);
            }
        }
    }

    protected static class SavedState extends View.BaseSavedState {
        SparseArray<Parcelable> behaviorStates = new SparseArray<>();

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                behaviorStates.append(in.readInt(), in.readParcelable(loader));
            }
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(behaviorStates.size());
            for (int i = 0; i < behaviorStates.size(); i++) {
                out.writeInt(behaviorStates.keyAt(i));
                out.writeParcelable(behaviorStates.valueAt(i), flags);
            }
        }

        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /** A view that supplies its own default Behavior. */
    public interface AttachedBehavior {
        Behavior getBehavior();
    }

    /** Names the default Behavior of a view class. */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
    @Deprecated
    public @interface DefaultBehavior {
        Class<? extends Behavior> value();
    }

    /** Interaction behaviour of a child of a CoordinatorLayout. */
    public abstract static class Behavior<V extends View> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
        }

        public void onAttachedToLayoutParams(LayoutParams params) {
        }

        public void onDetachedFromLayoutParams() {
        }

        public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
            return false;
        }

        public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
            return false;
        }

        public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        }

        public boolean onMeasureChild(CoordinatorLayout parent, V child, int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec, int heightUsed) {
            return false;
        }

        public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
            return false;
        }

        @Deprecated
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
            return false;
        }

        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
            return type == TYPE_TOUCH && onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes);
        }

        @Deprecated
        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        }

        public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
            if (type == TYPE_TOUCH) {
                onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
            }
        }

        @Deprecated
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        }

        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
            if (type == TYPE_TOUCH) {
                onStopNestedScroll(coordinatorLayout, child, target);
            }
        }

        @Deprecated
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed) {
        }

        @Deprecated
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type) {
            if (type == TYPE_TOUCH) {
                onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
            }
        }

        public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed,
                                   int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
            consumed[0] += dxUnconsumed;
            consumed[1] += dyUnconsumed;
            onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }

        @Deprecated
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        }

        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
            if (type == TYPE_TOUCH) {
                onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
            }
        }

        public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
            return false;
        }

        public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
            return false;
        }

        public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
            return View.BaseSavedState.EMPTY_STATE;
        }

        public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        }
    }

    /** LayoutParams of a CoordinatorLayout child: gravity, anchor and Behavior. */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public int anchorGravity = Gravity.NO_GRAVITY;
        /**
         * keyline, insetEdge and dodgeInsetEdges are read from the layout and copied, but
         * measuring, layout and dependencies never use them here; in AndroidX a keyline sets the
         * child's horizontal position and the inset edges move children clear of one another.
         */
        public int keyline = -1;
        public int insetEdge = Gravity.NO_GRAVITY;
        public int dodgeInsetEdges = Gravity.NO_GRAVITY;
        int mAnchorId = View.NO_ID;
        Behavior mBehavior;
        boolean mBehaviorResolved;
        private boolean mAcceptedTouch, mAcceptedNonTouch;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            if (attrs == null) {
                return;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_gravity});
            gravity = a.getInt(0, Gravity.NO_GRAVITY);
            a.recycle();
            // The library's own attributes are read by name, so that no R class is needed.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("layout_behavior".equals(name)) {
                    setBehavior(parseBehavior(context, attrs, attrs.getAttributeValue(i)));
                } else if ("layout_anchor".equals(name)) {
                    mAnchorId = attrs.getAttributeResourceValue(i, View.NO_ID);
                } else if ("layout_anchorGravity".equals(name)) {
                    anchorGravity = attrs.getAttributeIntValue(i, Gravity.NO_GRAVITY);
                } else if ("layout_keyline".equals(name)) {
                    keyline = attrs.getAttributeIntValue(i, -1);
                } else if ("layout_insetEdge".equals(name)) {
                    insetEdge = attrs.getAttributeIntValue(i, Gravity.NO_GRAVITY);
                } else if ("layout_dodgeInsetEdges".equals(name)) {
                    dodgeInsetEdges = attrs.getAttributeIntValue(i, Gravity.NO_GRAVITY);
                }
            }
        }

        public LayoutParams(LayoutParams p) {
            super(p);
            gravity = p.gravity;
            anchorGravity = p.anchorGravity;
            keyline = p.keyline;
            insetEdge = p.insetEdge;
            dodgeInsetEdges = p.dodgeInsetEdges;
            mAnchorId = p.mAnchorId;
            setBehavior(p.mBehavior);
        }

        public LayoutParams(MarginLayoutParams p) {
            super(p);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        static Behavior parseBehavior(Context context, AttributeSet attrs, String name) {
            if (name == null || name.isEmpty()) {
                return null;
            }
            if (name.startsWith("@")) {
                int id = context.getResources().getIdentifier(name.substring(1), null, context.getPackageName());
                if (id != 0) {
                    name = context.getString(id);
                }
            }
            // A name with no dot is loaded as it stands; AndroidX first prefixes such a name with
            // CoordinatorLayout's own package.
            String full = name.startsWith(".") ? context.getPackageName() + name : name;
            try {
                Class<?> c = Class.forName(full, false, context.getClassLoader());
                Constructor<?> k = c.getConstructor(Context.class, AttributeSet.class);
                k.setAccessible(true);
                return (Behavior) k.newInstance(context, attrs);
            } catch (Exception e) {
                throw new RuntimeException("Could not inflate Behavior subclass " + full, e);
            }
        }

        public int getAnchorId() {
            return mAnchorId;
        }

        public void setAnchorId(int id) {
            mAnchorId = id;
        }

        public Behavior getBehavior() {
            return mBehavior;
        }

        public void setBehavior(Behavior behavior) {
            if (mBehavior != behavior) {
                if (mBehavior != null) {
                    mBehavior.onDetachedFromLayoutParams();
                }
                mBehavior = behavior;
                mBehaviorResolved = true;
                if (behavior != null) {
                    behavior.onAttachedToLayoutParams(this);
                }
            }
        }

        boolean dependsOn(CoordinatorLayout parent, View child, View dependency) {
            // Only a child whose id equals the anchor id counts as an anchor dependency; AndroidX
            // depends on the direct child that holds the anchor, so an anchor nested inside
            // another child is not tracked here, and dodgeInsetEdges adds no dependency.
            return dependency.getId() == mAnchorId && mAnchorId != View.NO_ID
                    || (mBehavior != null && mBehavior.layoutDependsOn(parent, child, dependency));
        }

        void setNestedScrollAccepted(int type, boolean accept) {
            if (type == TYPE_TOUCH) {
                mAcceptedTouch = accept;
            } else {
                mAcceptedNonTouch = accept;
            }
        }

        boolean isNestedScrollAccepted(int type) {
            return type == TYPE_TOUCH ? mAcceptedTouch : mAcceptedNonTouch;
        }
    }
}
