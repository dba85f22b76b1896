/*
 * Frame layout for drawer content. It paints the current panel color and repaints on refresh. When
 * DrawerLayout params are set, it sizes its own width from the display width: a start drawer takes
 * 40% on tablets and 80% elsewhere, and an end drawer takes 50% or 85%. Any other gravity keeps
 * the width from the layout.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import app.debug.Logger;

import app.helpers.DisplayUtils;

import themed.ThemedFrameLayout;

import app.ui.MonetColors;
import app.ui.TabletUtils;

public class DrawerContentFrameLayout extends ThemedFrameLayout {
    public DrawerContentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBackground();
    }

    private void applyBackground() {
        setBackgroundColor(MonetColors.getPanelColorCurrent());
    }

    @Override
    public void refresh() {
        super.refresh();
        applyBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        Logger.logDebug("PARAMS: " + params);
        boolean yep = params instanceof DrawerLayout.LayoutParams;
        Logger.logDebug("PARAMS EQUALS: " + yep);
        // Sizing applies only inside a DrawerLayout. The params object given to super is the one
        // edited here, so the new width is used on the next layout pass.
        if (params instanceof DrawerLayout.LayoutParams) {
            int drawerLayoutGravity = ((DrawerLayout.LayoutParams) params).gravity;
            // Gravity is compared for exact equality, so only START and END themselves trigger a
            // resize.
            if (drawerLayoutGravity == Gravity.START) {
                if (TabletUtils.isTablet()) {
                    params.width = (int) (DisplayUtils.getDisplayWidth() * 0.4f);
                } else {
                    // For example, a 1080 px wide phone display gives a start drawer width of 864
                    // px.
                    params.width = (int) (DisplayUtils.getDisplayWidth() * 0.8f);
                }

            } else if (drawerLayoutGravity == Gravity.END) {
                if (TabletUtils.isTablet()) {
                    params.width = (int) (DisplayUtils.getDisplayWidth() * 0.5f);
                } else {
                    // On the same 1080 px phone display, an end drawer is 918 px wide.
                    params.width = (int) (DisplayUtils.getDisplayWidth() * 0.85f);
                }
            }
        }
    }
}
