/*
 * A FrameLayout clipped to 32 dp rounded corners and filled with the current overlay color.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.helpers.DisplayUtils;

import app.video.Refreshable;

import app.ui.MonetColors;

public class OnboardingBackgroundFrameLayout extends FrameLayout implements Refreshable {

    public OnboardingBackgroundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupOutlineAndBackground();
    }

    private void setupOutlineAndBackground() {
        // The provider measures the view on every outline request, so the clip follows later
        // resizes. With clipping on, children drawn past the corners are cut off.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                outline.setRoundRect(0, 0, w, h, DisplayUtils.dpToPx(32));
            }
        });
        setClipToOutline(true);
        applyBackgroundColor();
    }

    private void applyBackgroundColor() {
        int backgroundColor = MonetColors.getOverlayColorCurrent();
        setBackgroundColor(backgroundColor);
    }

    @Override
    public void refresh() {
        // refresh only recolors; the outline stays as the constructor set it.
        applyBackgroundColor();
    }
}
