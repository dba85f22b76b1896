/*
 * Horizontal comment-navigation bar with previous, next and centre icons, placed in a
 * CoordinatorLayout. It stays GONE while the commentNavBar setting is off. Window insets push it
 * above the system bar through its bottom margin, while applyTheme sets colour, icon tint, padding
 * and a rounded, clipped outline. animateIn and animateOut scale it in and out, and GONE marks the
 * hidden state, which animateIn checks before running.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.internal.ViewUtils;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import androidx.core.view.WindowInsetsCompat;

import animation.EaseOutInterpolator;

import app.debug.ColorUtils;

import app.debug.Logger;

import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;

public class NavigationView extends LinearLayout implements ThemeChangeListener {

    // Images
    @BindView
    AppCompatImageView mPrevious;
    @BindView
    AppCompatImageView mNext;
    @BindView
    AppCompatImageView mIcon;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_navigation, this);
        ButterKnife.bind(this);

        // Reads the setting once here; animateIn checks it again before showing the bar.
        if (!SettingsSingleton.getInstance().commentNavBar) {
            setVisibility(GONE);
        }

        // Runs before the insets listener, so insets can later zero the bottom padding that
        // applyTheme sets.
        applyTheme();
        ViewUtils.doOnApplyWindowInsets(this, (view, insets, padding) -> onApplyWindowInsets(view, insets, padding));
    }

    /**
     * Bottom margin = max(bottom inset, 16dp). At density 2 an inset of 96px gives 96, and no
     * inset gives 32. The cast requires a CoordinatorLayout parent. A later applyTheme restores
     * the 16dp bottom padding until the next insets pass.
     */
    private WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insetsCompat, ViewUtils.RelativePadding padding) {
        int insetBottom = Math.max(insetsCompat.getSystemWindowInsetBottom(), DisplayUtils.dpToPxInt(16));
        ((CoordinatorLayout.LayoutParams) getLayoutParams()).bottomMargin = insetBottom;
        ViewPadding.setBottomPadding(this, 0);
        return insetsCompat;
    }

    /**
     * Does nothing unless the bar is GONE and the setting is on. When attached, it grows from
     * scale 0 to 1 over 300ms, and then previous and next slide back to rest from 40dp above and
     * below.
     */
    public void animateIn() {
        Logger.logDebug("ANIMATE IN");

        if (getVisibility() == GONE && SettingsSingleton.getInstance().commentNavBar) {
            setVisibility(VISIBLE);
            if (this.isAttachedToWindow()) {
                setScaleX(0);
                setScaleY(0);

                mPrevious.setTranslationY(-DisplayUtils.dpToPx(40));
                mNext.setTranslationY(DisplayUtils.dpToPx(40));
                animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(300)
                        .setInterpolator(new EaseOutInterpolator())
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                mPrevious.animate()
                                        .translationY(0)
                                        .setDuration(300)
                                        .setInterpolator(new EaseOutInterpolator())
                                        .setListener(new AnimatorListenerAdapter() {
                                        });
                                mNext.animate()
                                        .translationY(0)
                                        .setDuration(300)
                                        .setInterpolator(new EaseOutInterpolator())
                                        .setListener(new AnimatorListenerAdapter() {
                                        });
                            }
                        });

            } else {
                // Without a window nothing animates, but the scale is reset to 1 in case
                // animateOut left it at 0.
                setScaleX(1);
                setScaleY(1);
            }
        }
    }

    /**
     * The animated path shrinks the bar to scale 0 over 200ms, then sets GONE so that animateIn's
     * check passes again.
     */
    public void animateOut(final boolean immediately) {
        if (!immediately) {
            animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(200)
                    .setInterpolator(new EaseOutInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            Logger.logDebug("ANIMATE END");
                            setVisibility(GONE);
                        }
                    });
        }
    }

    /**
     * A three-argument overload used by the insets callback, not View's own onApplyWindowInsets.
     * It returns the insets unchanged.
     */
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
        applyInsets(v, insets, initialPadding);
        return insets;
    }

    @Override
    public void onThemeChanged() {
        applyTheme();
    }

    public void setIconResource(int res) {
        mIcon.setImageResource(res);
    }

    public void applyTheme() {
        final int paddingPx = DisplayUtils.dpToPxInt(16);
        setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        int colour = ThemeColors.getNavigationColor();
        setBackgroundColor(colour);

        // White icons on a dark navigation colour, black otherwise, chosen by ColorUtils.isDark.
        int tint = ColorUtils.isDark(colour) ? 0xffffffff : 0xff000000;
        mPrevious.setImageTintList(ColorStateList.valueOf(tint));
        mNext.setImageTintList(ColorStateList.valueOf(tint));
        mIcon.setImageTintList(ColorStateList.valueOf(tint));

        // The outline is inset by 16dp on the top and sides but ends at the bottom padding. With
        // insets applied that padding is 0, so the rounded shape reaches the bottom edge. Corner
        // radius is 20dp.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        paddingPx,
                        paddingPx,
                        view.getWidth() - paddingPx,
                        view.getHeight() - getPaddingBottom(),
                        DisplayUtils.dpToPxInt(20));
            }
        });
        // Clipping to the outline trims the background to the rounded shape, and the 2dp elevation
        // shadow follows it.
        setClipToOutline(true);
        setElevation(DisplayUtils.dpToPx(2));

        setOrientation(HORIZONTAL);
    }
}
