/*
 * Draws a thin separator above the bottom navigation. In dark mode it is a 1 px strip of the theme
 * divider colour at partial opacity; otherwise it is the shadow_top drawable at 2 dp tall.
 * applyStyle runs at construction and on each theme change, and the setLayoutParams override keeps
 * the height in step whenever params are assigned.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import df.ThemeUtils;
import app.helpers.DisplayUtils;

import androidx.core.graphics.ColorUtils;

public class BottomNavigiationShadowView extends View implements ThemeChangeListener {
    public BottomNavigiationShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public void applyStyle() {
        if (ThemeUtils.isDarkMode()) {
            setWillNotDraw(false);

            // An alpha of 63 out of 255 leaves the divider colour roughly a quarter opaque.
            setBackgroundColor(ColorUtils.setAlphaComponent(ThemeColors.getDividerColor(), 63));
        } else {
            setBackgroundResource(R.drawable.shadow_top);
        }

        // Params are still null while the constructor runs, so this branch only acts on later
        // calls such as theme changes. The first height arrives through the setLayoutParams
        // override.
        if (getLayoutParams() != null) {
            ViewGroup.LayoutParams lp = getLayoutParams();

            if (ThemeUtils.isDarkMode()) {
                lp.height = 1;
            } else {
                lp.height = DisplayUtils.dpToPx(2);
            }

            setLayoutParams(lp);
        }
    }

    @Override
    public void onThemeChanged() {
        applyStyle();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (ThemeUtils.isDarkMode()) {
            params.height = 1;
        } else {
            params.height = DisplayUtils.dpToPx(2);
        }

        super.setLayoutParams(params);
    }
}
