// Stand-in for indicatorfastscroll's FastScrollerView: a vertical column of indicators (one per
// run of list items that map to the same indicator) built from a RecyclerView's adapter, rebuilt
// when the adapter's data change. Touching an indicator tells the selected callbacks (indicator,
// its centre y, the first item position) and, with the default scroller on, scrolls the list.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class FastScrollerView extends LinearLayout {
    public interface ItemIndicatorSelectedCallback {
        void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition);
    }

    /** Gives the indicator of the item at a position, or null for none. */
    public interface ItemIndicatorProvider {
        FastScrollItemIndicator getItemIndicator(int position);
    }

    private final List<ItemIndicatorSelectedCallback> callbacks = new ArrayList<>();
    private final List<FastScrollItemIndicator> indicators = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemIndicatorProvider provider;
    private boolean useDefaultScroller = true;
    private ColorStateList textColor;
    private ColorStateList iconColor;
    private FastScrollItemIndicator lastSelected;

    public FastScrollerView(Context context) {
        this(context, null);
    }

    public FastScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    public void setupWithRecyclerView(RecyclerView recyclerView, ItemIndicatorProvider provider) {
        this.recyclerView = recyclerView;
        this.provider = provider;
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // Only onChanged rebuilds here: ranged notifications (inserts, removals,
                    // moves, item changes) reach the base observer, which does nothing, unlike the
                    // library, which rebuilds on those as well.
                    post(FastScrollerView.this::refresh);
                }
            });
        }
        refresh();
    }

    /** Rebuilds the indicators from the adapter's current items. */
    public void refresh() {
        indicators.clear();
        positions.clear();
        removeAllViews();
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int count = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            FastScrollItemIndicator indicator = provider.getItemIndicator(i);
            if (indicator != null && !indicators.contains(indicator)) {
                indicators.add(indicator);
                positions.add(i);
            }
        }
        for (FastScrollItemIndicator indicator : indicators) {
            TextView tv = new TextView(getContext());
            tv.setText(indicator.toString());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (textColor != null) {
                tv.setTextColor(textColor);
            }
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public List<ItemIndicatorSelectedCallback> getItemIndicatorSelectedCallbacks() {
        return callbacks;
    }

    public List<FastScrollItemIndicator> getItemIndicators() {
        return new ArrayList<>(indicators);
    }

    public void setUseDefaultScroller(boolean useDefaultScroller) {
        this.useDefaultScroller = useDefaultScroller;
    }

    public void setTextColor(ColorStateList color) {
        this.textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(color);
        }
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public void setIconColor(ColorStateList color) {
        // Only stored here: this stub has no icon indicators, so nothing is tinted with it, while
        // the library tints its icon indicators.
        this.iconColor = color;
    }

    public ColorStateList getIconColor() {
        return iconColor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastSelected = null;
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                select(i, (child.getTop() + child.getBottom()) / 2);
                return true;
            }
        }
        return true;
    }

    private void select(int index, int centerY) {
        FastScrollItemIndicator indicator = indicators.get(index);
        if (indicator.equals(lastSelected)) {
            return;
        }
        lastSelected = indicator;
        int position = positions.get(index);
        if (isHapticFeedbackEnabled()) {
            performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        if (useDefaultScroller && recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
        for (ItemIndicatorSelectedCallback cb : new ArrayList<>(callbacks)) {
            cb.onItemIndicatorSelected(indicator, centerY, position);
        }
    }
}
