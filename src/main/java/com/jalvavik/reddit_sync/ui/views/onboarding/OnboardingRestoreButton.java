/*
 * A text button with a 32 dp rounded clip, the current icon color as background, primary-tone
 * text, a tinted ripple and a fixed typeface. refresh reapplies all of these.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;

import app.helpers.DisplayUtils;
import app.helpers.NightHelper;
import app.helpers.TypefaceManager;

import app.video.Refreshable;

import app.debug.RippleUtils;

import app.ui.MonetColors;

public class OnboardingRestoreButton extends AppCompatTextView implements Refreshable {

    public OnboardingRestoreButton(Context context, AttributeSet attrs) {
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
        // The colors are read from MonetColors on every call, so refresh picks up palette changes.
        int backgroundColor = MonetColors.getIconColorCurrent();
        int tint = MonetColors.getPrimaryToneCurrent();

        setBackgroundColor(backgroundColor);
        setTextColor(tint);

        // The ripple tint is chosen from NightHelper on each call, so a night-mode switch takes
        // effect on the next refresh.
        setForeground(RippleUtils.getTintedSelectableBackground(
                NightHelper.isNightModeOn() ? 0x11FFFFFF : 0x33FFFFFF
        ));
        setTypeface(TypefaceManager.getTypeface(11));
    }
}
