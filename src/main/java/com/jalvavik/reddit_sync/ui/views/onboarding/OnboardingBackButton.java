/*
 * A text button clipped to a 32 dp rounded outline. It uses the current panel color as background,
 * link-colored text and a selectable ripple foreground. refresh reapplies these colors.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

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

public class OnboardingBackButton extends AppCompatTextView implements Refreshable {

    public OnboardingBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is requested, so the clip follows the
                // laid-out size rather than the size at construction.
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
        int backgroundColor = MonetColors.getPanelColorCurrent();
        int tint = MonetColors.getLinkColorCurrent();

        setBackgroundColor(backgroundColor);
        setTextColor(tint);

        // The ripple sits in the foreground, so it draws over the background color set above
        // instead of replacing it.
        setForeground(RippleUtils.getSelectableBackground());
    }
}
