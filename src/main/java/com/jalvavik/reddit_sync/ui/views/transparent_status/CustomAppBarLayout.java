/*
 * Turns the bar's lift-on-scroll offset into a fraction and pushes it to the toolbar and to a
 * CustomCoordinatorLayout parent, which both use it as a secondary colour alpha. The constructor
 * registers the bar as its own listener, and the toolbar reference exists only after inflation
 * finishes.
 */
package com.jalvavik.reddit_sync.ui.views.transparent_status;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

import app.debug.Logger;

public class CustomAppBarLayout extends AppBarLayout implements AppBarLayout.LiftOnScrollListener {
    public float elevation;

    private MaterialYouToolbar toolbar;

    public CustomAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        elevation = getResources().getDimension(R.dimen.design_appbar_elevation);
        addLiftOnScrollListener(this);
    }

    @Override
    public void L(boolean value) {
        // Ignores the argument and always forwards true to the superclass.
        super.L(true);
    }

    protected MaterialYouToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onUpdate(float verticalOffset, int color) {
        // The offset is measured against the design elevation in pixels: an offset of half that
        // elevation gives 0.5, which the coordinator turns into alpha 127.
        final float alpha = verticalOffset / elevation;

        if (toolbar != null) {
            Logger.logDebug("CALLED");
            toolbar.setSecondaryAlpha(alpha);
        }
        if (getParent() instanceof CustomCoordinatorLayout) {
            ((CustomCoordinatorLayout) getParent()).setSecondaryAlpha(alpha);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        toolbar = findViewById(R.id.toolbar);
    }


}
