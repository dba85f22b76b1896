/*
 * A text button with a 32 dp rounded clip. Its background is the current link color at partial
 * opacity, its text uses the primary tone, and it has a ripple foreground. refresh recolors it.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import androidx.core.graphics.ColorUtils;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.DisplayUtils;

import app.video.Refreshable;

import app.debug.RippleUtils;

import app.ui.MonetColors;

public class OnboardingNextButton extends AppCompatTextView implements Refreshable {

    public OnboardingNextButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                outline.setRoundRect(0, 0, w, h, DisplayUtils.dpToPx(32));
            }
        });

        setClipToOutline(true);

        applyTheme();
    }

    @Override
    public void refresh() {
        applyTheme();
    }

    public void applyTheme() {
        // setAlphaComponent keeps the link color's RGB and replaces its alpha with 127 out of 255,
        // which is roughly half opacity.
        int backgroundColor = ColorUtils.setAlphaComponent(MonetColors.getLinkColorCurrent(), 127);
        int tint = MonetColors.getPrimaryToneCurrent();

        setBackgroundColor(backgroundColor);
        setTextColor(tint);

        setForeground(RippleUtils.getSelectableBackground());
    }
}
