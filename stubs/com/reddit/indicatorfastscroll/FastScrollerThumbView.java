// Stand-in for indicatorfastscroll's FastScrollerThumbView: a bubble beside the scroller that
// shows the selected indicator at its height while one is selected.
package com.reddit.indicatorfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FastScrollerThumbView extends TextView implements FastScrollerView.ItemIndicatorSelectedCallback {
    private FastScrollerView fastScrollerView;

    public FastScrollerThumbView(Context context) {
        this(context, null);
    }

    public FastScrollerThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(INVISIBLE);
    }

    public void setupWithFastScroller(FastScrollerView view) {
        if (fastScrollerView != null) {
            fastScrollerView.getItemIndicatorSelectedCallbacks().remove(this);
        }
        fastScrollerView = view;
        view.getItemIndicatorSelectedCallbacks().add(this);
    }

    @Override
    public void onItemIndicatorSelected(FastScrollItemIndicator indicator, int indicatorCenterY, int itemPosition) {
        setText(indicator.toString());
        setTranslationY(indicatorCenterY - getHeight() / 2f);
        // Nothing hides the bubble again once a touch ends, unlike the library's thumb, which
        // hides on release.
        setVisibility(VISIBLE);
    }
}
