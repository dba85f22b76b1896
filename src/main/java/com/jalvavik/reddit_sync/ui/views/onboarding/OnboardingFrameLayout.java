/*
 * A FrameLayout with 12 dp rounded corners, clipped and filled with the current panel color, that
 * can be switched to swallow every touch meant for its children. The XML constructor and the
 * code-only constructor run the same setup.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.helpers.DisplayUtils;

import app.video.Refreshable;

import app.ui.MonetColors;

public class OnboardingFrameLayout extends FrameLayout implements Refreshable {
    /**
     * Starts false. blockTouches sets it, and nothing in this class clears it.
     */
    boolean interceptTouches = false;

    public OnboardingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOutlineAndBackground();
    }

    private void setupOutlineAndBackground() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                outline.setRoundRect(0, 0, w, h, DisplayUtils.dpToPx(12));
            }
        });
        setClipToOutline(true);
        applyBackgroundColor();
    }

    private void applyBackgroundColor() {
        int backgroundColor = MonetColors.getPanelColorCurrent();
        setBackgroundColor(backgroundColor);
    }

    public void blockTouches() {
        interceptTouches = true;
    }

    public OnboardingFrameLayout(Context context) {
        super(context);
        setupOutlineAndBackground();
    }

    @Override
    public void refresh() {
        applyBackgroundColor();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every gesture to this layout's own touch handling, so once
        // blocking is on no child receives touches.
        if (interceptTouches) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
