/*
 * Vertical LinearLayout that hides itself (GONE) whenever the event bus delivers a
 * DrawerClosedEvent. It subscribes only while attached to a window, so closes posted while it is
 * detached leave its visibility unchanged.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.events.drawer.DrawerClosedEvent;

import com.squareup.otto.Subscribe;

import bus.EventBus;

public class SectionLinearLayout extends LinearLayout {
    public SectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation is set after super has read the XML attributes, so it overrides any
        // orientation given in the layout file.
        setOrientation(VERTICAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onDrawerClosed(DrawerClosedEvent event) {
        setVisibility(View.GONE);
    }
}
