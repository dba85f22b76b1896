package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.otto.Subscribe;

import bus.EventBus;

import app.events.drawer.DrawerClosedEvent;

/**
 * Image view for a section's expand arrow that turns back to rest whenever the drawer closes. It
 * listens on the bus only between attach and detach.
 */
public class SectionIndicator extends AppCompatImageView {
    public SectionIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unlike the other drawer views, registration here is not wrapped in a try/catch.
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onDrawerClosed(DrawerClosedEvent event) {
        // Rotation 0 is the resting angle that AccountSectionLinearLayout also animates back to.
        setRotation(0);
    }
}
