/*
 * Extends the AppCompat Toolbar so it themes itself: it picks a day or night style, then chooses
 * black or white foreground against the background color. It tints the title, subtitle, icon
 * children, overflow icon and themed recycler children to match, and stores the background as a
 * ColorDrawable. A tap on the bar posts a scroll-to-top event when quick scroll is on in settings.
 * applyTheme, applyCurrentTheme and refreshContrast rerun this path, and blockTouches stops the
 * bar handling its own touches.
 */
package com.jalvavik.reddit_sync.ui.views.responsive.toolbars;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;

import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.activities.media.MultiImageActivity;
import com.jalvavik.reddit_sync.ui.activities.media.SingleImageActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.upload.ImageButton;
import com.jalvavik.reddit_sync.ui.views.responsive.ThemedRecyclerView;

import android.content.ContextWrapper;

import app.ui.color.ColorFilterCache;

import events.ScrollToTopEvent;

import adapters.ThemedAdapter;

import df.ThemeUtils;

import app.helpers.ColorUtils;

public class CustomToolbar extends Toolbar {
    /**
     * Set only by blockTouches; nothing in this class clears it.
     */
    private boolean touchBlocked;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only children present at this point are tinted; views added afterward need another
        // applyContrast or refreshContrast call.
        applyCurrentTheme();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SettingsSingleton.getInstance().postsQuickScroll) {
                    return;
                }

                EventBus.getInstance().post(new ScrollToTopEvent(true));
            }
        });
    }

    /**
     * Reuses an existing ColorDrawable by recoloring it, otherwise replaces the background; either
     * way the background ends up a ColorDrawable, which getBackgroundColor casts to.
     */
    public void applyBackgroundColor(int backgroundColor) {
        if (getBackground() != null && getBackground() instanceof ColorDrawable) {
            ((ColorDrawable) getBackground()).setColor(backgroundColor);
        } else {
            setBackgroundDrawable(new ColorDrawable(backgroundColor));
        }
    }

    public void blockTouches() {
        touchBlocked = true;
    }

    public void applyCurrentTheme() {
        applyTheme(ThemeUtils.isDarkMode(), ThemeColors.getBackgroundColor());
    }

    public void applyTheme(boolean themeIsDark, int backgroundColor) {

        if (themeIsDark) {
            n0(R.style.RedditSync_Toolbar_Night);
        } else {
            n0(R.style.RedditSync_Toolbar_Day);
        }

        applyContrast(themeIsDark, backgroundColor);
        applyBackgroundColor(backgroundColor);
    }

    public void refreshContrast() {
        // Reads the color back from the current background rather than from ThemeColors, so a
        // color set through applyBackgroundColor is kept.
        applyContrast(ThemeUtils.isDarkMode(), getBackgroundColor());
    }

    public void applyContrast(boolean themeIsDark, int backgroundColor) {

        boolean lightContrast;

        // Status-bar flags are left untouched inside the single and multi image viewers, and below
        // API 23, where the light status bar flag is not available.
        if ((getContext() instanceof ContextWrapper && (((ContextWrapper) getContext()).getBaseContext() instanceof SingleImageActivity || ((ContextWrapper) getContext()).getBaseContext() instanceof MultiImageActivity)) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Do nothing!
        } else {
            // Only exact opaque white asks for dark status bar icons; any other color, even one
            // near white, clears the flags.
            if (backgroundColor == Color.WHITE) {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }

        // Contrast based on light/dark values
        lightContrast = !ColorUtils.isDarkTheme(backgroundColor, themeIsDark);

        // Title colors
        if (lightContrast) {
            setTitleTextColor(Color.BLACK);
            setSubtitleTextColor(-872415232);
        } else {
            setTitleTextColor(Color.WHITE);
            setSubtitleTextColor(-855638017);
        }

        // Toolbar icon colors
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AppCompatImageButton) {
                ((AppCompatImageButton) getChildAt(i)).setColorFilter(ColorFilterCache.getColorFilter(lightContrast ? Color.BLACK : Color.WHITE));
            } else if (getChildAt(i) instanceof ImageButton) {
                ((ImageButton) getChildAt(i)).setColorFilter(ColorFilterCache.getColorFilter(lightContrast ? Color.BLACK : Color.WHITE));
            }
        }

        // Icon color
        Drawable d = getOverflowIcon();
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // drawables loaded from the same resource.
        d.mutate();
        d.setColorFilter(ColorFilterCache.getColorFilter(lightContrast ? Color.BLACK : Color.WHITE));
        setOverflowIcon(d);

        // Set appropriate button tint
        for (int i = 0; i < getChildCount(); i++) {
            // Recycler children get the same foreground color, and so does their adapter when it
            // is a ThemedAdapter.
            if (getChildAt(i) instanceof ThemedRecyclerView) {
                ((ThemedRecyclerView) getChildAt(i)).setTint(lightContrast ? Color.BLACK : Color.WHITE);

                if (((ThemedRecyclerView) getChildAt(i)).getAdapter() instanceof ThemedAdapter) {
                    ((ThemedAdapter) ((ThemedRecyclerView) getChildAt(i)).getAdapter()).applyTint(lightContrast ? Color.BLACK : Color.WHITE);
                }
            }
        }

        ThemeColors.setStatusBarColor(getContext(), lightContrast ? Color.BLACK : Color.WHITE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While touches are blocked, returning false keeps the bar from intercepting, so child
        // views still receive events.
        if (touchBlocked) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            // Returning false means the bar never consumes its own touches, so the scroll-to-top
            // click listener no longer fires.
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    /**
     * Throws ClassCastException if the background was set to something other than a ColorDrawable
     * outside applyBackgroundColor.
     */
    public int getBackgroundColor() {
        return ((ColorDrawable) getBackground()).getColor();
    }
}
