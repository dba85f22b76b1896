// Stand-in for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (AndroidX SwipeRefreshLayout):
// wraps one scrolling child; pulling it down from its top past a distance shows a spinner and calls
// the OnRefreshListener. setRefreshing shows or hides the spinner from code.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Measures the content child to fill the padded area and draws a fixed-size spinner above it; a
 * downward drag past the touch slop, while the child cannot scroll up, lowers the spinner at half
 * the finger's speed, and releasing beyond the trigger distance starts refreshing and calls the
 * listener.
 */
public class SwipeRefreshLayout extends ViewGroup {
    public static final int LARGE = 0;
    public static final int DEFAULT = 1;
    private static final float DRAG_RATE = .5f;

    private final ProgressBar mSpinner;
    private OnRefreshListener mListener;
    private OnChildScrollUpCallback mChildScrollUpCallback;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;
    private float mPull;
    private final int mTouchSlop;
    private int mStartOffset;
    private int mEndOffset;
    private float mTriggerDistance;
    private final int mSpinnerSize;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mSpinnerSize = (int) (40 * density);
        mStartOffset = -mSpinnerSize;
        mEndOffset = (int) (64 * density);
        mTriggerDistance = 64 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mSpinner = new ProgressBar(context);
        mSpinner.setIndeterminate(true);
        mSpinner.setVisibility(GONE);
        addView(mSpinner, new LayoutParams(mSpinnerSize, mSpinnerSize));
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The spinner (child 0) is drawn last, above the content.
        return i == childCount - 1 ? 0 : i + 1;
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mSpinner) {
                return getChildAt(i);
            }
        }
        return null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        mChildScrollUpCallback = callback;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        setRefreshing(refreshing, false);
    }

    private void setRefreshing(boolean refreshing, boolean notify) {
        mRefreshing = refreshing;
        mPull = 0;
        mSpinner.setVisibility(refreshing ? VISIBLE : GONE);
        placeSpinner();
        if (refreshing && notify && mListener != null) {
            mListener.onRefresh();
        }
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first color is used; AndroidX cycles the spinner through all the given colors.
        if (colors != null && colors.length > 0) {
            mSpinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = getContext().getColor(colorResIds[i]);
        }
        setColorSchemeColors(colors);
    }

    public void setProgressBackgroundColorSchemeColor(int color) {
        mSpinner.setBackgroundColor(color);
    }

    public void setProgressBackgroundColorSchemeResource(int colorRes) {
        setProgressBackgroundColorSchemeColor(getContext().getColor(colorRes));
    }

    public void setProgressViewOffset(boolean scale, int start, int end) {
        // scale is ignored here; AndroidX scales the spinner in as it is pulled when it is true.
        mStartOffset = start;
        mEndOffset = end;
        placeSpinner();
    }

    public void setProgressViewEndTarget(boolean scale, int end) {
        mEndOffset = end;
        placeSpinner();
    }

    public int getProgressViewStartOffset() {
        return mStartOffset;
    }

    public int getProgressViewEndOffset() {
        return mEndOffset;
    }

    public void setDistanceToTriggerSync(int distance) {
        mTriggerDistance = distance;
    }

    /**
     * Does nothing in this stub; AndroidX switches the spinner between its large and default
     * diameters.
     */
    public void setSize(int size) {
    }

    /**
     * Does nothing in this stub; AndroidX uses it as the distance the spinner may travel past its
     * rest point.
     */
    public void setSlingshotDistance(int distance) {
    }

    public boolean canChildScrollUp() {
        if (mChildScrollUpCallback != null) {
            return mChildScrollUpCallback.canChildScrollUp(this, target());
        }
        View t = target();
        return t != null && t.canScrollVertically(-1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec), h = MeasureSpec.getSize(heightMeasureSpec);
        View t = target();
        if (t != null) {
            t.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        mSpinner.measure(MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mSpinnerSize, MeasureSpec.EXACTLY));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
                    getPaddingTop() + target.getMeasuredHeight());
        }
        placeSpinner();
    }

    private void placeSpinner() {
        int top = mRefreshing ? mEndOffset - mSpinnerSize : (int) (mStartOffset + Math.min(mPull, mEndOffset - mStartOffset));
        int left = (getWidth() - mSpinnerSize) / 2;
        mSpinner.layout(left, top, left + mSpinnerSize, top + mSpinnerSize);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mBeingDragged = false;
                mInitialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                    mInitialY = ev.getY();
                    mSpinner.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop) {
                    mBeingDragged = true;
                    mInitialY = ev.getY();
                    mSpinner.setVisibility(VISIBLE);
                }
                if (mBeingDragged) {
                    mPull = Math.max(0, (ev.getY() - mInitialY) * DRAG_RATE);
                    placeSpinner();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean trigger = mBeingDragged && ev.getActionMasked() == MotionEvent.ACTION_UP && mPull > mTriggerDistance;
                mBeingDragged = false;
                if (trigger) {
                    setRefreshing(true, true);
                } else {
                    mPull = 0;
                    mSpinner.setVisibility(GONE);
                    placeSpinner();
                }
                return false;
            }
            default:
                return true;
        }
    }

    /** Told when a pull gesture asks for a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Tells whether the child can still scroll up (so that a pull scrolls it instead). */
    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }
}
