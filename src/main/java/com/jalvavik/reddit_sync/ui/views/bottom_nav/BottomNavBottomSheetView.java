package com.jalvavik.reddit_sync.ui.views.bottom_nav;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.ui.views.behaviour.BottomNavigationBehavior;
import com.jalvavik.reddit_sync.ui.views.main.SyncBottomNavigationView;

/**
 * Shown only when the bottom navigation is enabled. This is checked once, at inflation, so a later
 * change of that setting takes effect only when the view is created again.
 */
public class BottomNavBottomSheetView extends LinearLayout {
    public BottomNavBottomSheetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (SyncBottomNavigationView.isBottomNavEnabled()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Forwards the state (a BottomSheetBehavior state) to the BottomNavigationBehavior looked up
     * for this view: hidden slides it out, any other state brings it back.
     */
    public void updateBehavior(int state) {
        BottomNavigationBehavior.from(this).animateVisibility(this, state != BottomSheetBehavior.STATE_HIDDEN);
    }
}
