/*
 * Keeps a toolbar's background, status bar, recents entry and foreground content in step with one
 * colour. The animate methods, applyTheme and refreshColor all recolour content through
 * applyContentColor. The background then changes at once, or through a ValueAnimator on Lollipop
 * and later. colorAnimator and targetColor are shared by all three animate methods: each one
 * cancels a running animation before starting its own, and the end listener clears colorAnimator,
 * so getCurrentColor falls back to reading the background drawable.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.BaseDrawerActivity;
import com.jalvavik.reddit_sync.ui.activities.media.MultiImageActivity;
import com.jalvavik.reddit_sync.ui.activities.media.SingleImageActivity;
import com.jalvavik.reddit_sync.ui.views.buttons.upload.ImageButton;

import interpolators.EaseInterpolator;

import app.helpers.AppIcons;
import df.StatusBarHelper;
import df.ThemeUtils;

import app.helpers.ColorUtils;

import app.ui.color.ColorFilterCache;

import android.content.ContextWrapper;

import fa.ColorAdapter;

import theme.ThemeHelper;

import app.debug.Logger;


/**
 * Toolbar whose background colour can animate and whose text, icons and child list views switch
 * between black and white based on app.debug.ColorUtils.isLight.
 */
public class CustomToolbar extends Toolbar {
    /**
     * When true, both touch callbacks at the end of the class return false without consulting
     * Toolbar. It is changed only through setTouchBlocked.
     */
    private boolean touchBlocked;

    /**
     * Destination colour of the animation in flight. It is read only while colorAnimator is
     * non-null, so it may hold an old value after an animation ends.
     */
    private int targetColor;

    /**
     * Non-null from the start of an animation until its end listener runs. getCurrentColor uses
     * its presence to tell that the background is mid-transition.
     */
    private ValueAnimator colorAnimator;

    public CustomToolbar(Context context) {
        super(context);
        // No theme is available at construction, so the bar starts with
        // ColorUtils.getToolbarColor(null). setBarColor installs the ColorDrawable background that
        // the casts in getCurrentColor and the animate methods expect.
        applyTheme(null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme(null);
    }

    /**
     * Called for each frame by animateColorWithTask and once when it does not animate. It paints
     * the bar, passes the same colour to StatusBarHelper and, on Lollipop or later, sets the
     * window status bar to the colour StatusBarHelper derives from it.
     */
    private void setColorAndStatusBar(final BaseActivity activity, int argb) {
        setBarColor(argb);
        StatusBarHelper.setColor(activity, argb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int alpha = StatusBarHelper.getStatusBarColor(argb);
            activity.getWindow().setStatusBarColor(alpha);
        }
    }

    /**
     * Recomputes the content colours from the colour the bar is heading to and leaves the
     * background untouched.
     */
    public void refreshColor() {
        applyContentColor(getCurrentColor());
    }

    /**
     * Mid-animation the background holds an intermediate frame, so the destination is returned
     * instead. Otherwise the background must be a ColorDrawable, or the cast throws.
     */
    public int getCurrentColor() {
        if (colorAnimator != null) {
            return targetColor;
        }
        return ((ColorDrawable) getBackground()).getColor();
    }

    public void animateColor(int argb, boolean animate) {
        // Always update the content colour
        applyContentColor(argb);

        // ValueAnimator.ofArgb needs Lollipop or later, so older devices and calls with animate
        // false take the one-step else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animate) {
            // Cancelling first stops the old animator from writing frames over the new one. Cancel
            // runs the old end listener, which nulls the field before it is reassigned below.
            if (colorAnimator != null) {
                colorAnimator.cancel();
            }

            // The start colour is read from the live background, so a cancelled animation
            // continues from the frame it had reached; for example, a red-to-blue run cancelled
            // midway restarts from the purple it was showing.
            int color = ((ColorDrawable) getBackground()).getColor();
            final ColorDrawable background = new ColorDrawable(color);

            colorAnimator = ValueAnimator.ofArgb(color, argb);
            targetColor = argb;
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int argb = (int) animation.getAnimatedValue();
                    setBarColor(argb);
                }
            });
            colorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    colorAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

            // setBarColor finds this ColorDrawable through its instanceof check and updates it in
            // place on every frame.
            setBackgroundDrawable(background);
            // Lasts one second and uses the animator's default interpolator.
            colorAnimator.setDuration(1000);
            colorAnimator.start();
        } else {
            setBarColor(argb);
        }
    }

    /**
     * Same flow as animateColor, except that each frame also recolours the status bar through
     * setColorAndStatusBar, and the recents entry receives the final colour once, at the start.
     */
    public void animateColorWithTask(final BaseActivity activity, int argb, boolean animate) {
        // Always update the content colour
        applyContentColor(argb);

        // Handle task recents colour update
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animate) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), AppIcons.getIconResource());
            // decodeResource returns null when the icon cannot be decoded. In that case the task
            // description is left as it was.
            if (icon != null) {
                ActivityManager.TaskDescription task = new ActivityManager.TaskDescription(activity.getTaskLabel(), icon, argb);
                activity.setTaskDescription(task);
            }

            if (colorAnimator != null) {
                colorAnimator.cancel();
            }

            int color = ((ColorDrawable) getBackground()).getColor();
            final ColorDrawable background = new ColorDrawable(color);

            colorAnimator = ValueAnimator.ofArgb(color, argb);
            targetColor = argb;
            colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int argb = (int) animation.getAnimatedValue();
                    setColorAndStatusBar(activity, argb);
                }
            });
            colorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    colorAnimator = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

            setBackgroundDrawable(background);
            colorAnimator.setDuration(1000);
            colorAnimator.start();
        } else {
            // The one-step path updates the bar and the status bar but does not touch the recents
            // task description.
            setColorAndStatusBar(activity, argb);
        }
    }

    /**
     * Unlike the other two animate methods, this one sends each frame and the one-step colour to
     * activity.applyStatusBarColor instead of setBarColor. Here the toolbar itself only swaps in a
     * fresh drawable of its current colour.
     */
    public void animateDrawerColor(final BaseDrawerActivity activity, int argb, boolean animate) {
        Logger.logDebug("Style toolbar!");

        // Always update the content colour
        applyContentColor(argb);

        // Handle task recents colour update
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && animate) {
            Logger.logDebug("Animating toolbar color: " + argb);
            Bitmap icon = BitmapFactory.decodeResource(getResources(), AppIcons.getIconResource());
            if (icon != null) {
                ActivityManager.TaskDescription task = new ActivityManager.TaskDescription(activity.getTaskLabel(), icon, argb);
                activity.setTaskDescription(task);
            }

            if (colorAnimator != null) {
                colorAnimator.cancel();
            }

            int color = ((ColorDrawable) getBackground()).getColor();
            // When the colours already match, no animation starts. colorAnimator was cancelled
            // just above, so getCurrentColor then reads the background.
            if (color != argb) {
                final ColorDrawable background = new ColorDrawable(color);

                colorAnimator = ValueAnimator.ofArgb(color, argb);
                targetColor = argb;
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int argb = (int) animation.getAnimatedValue();
                        activity.applyStatusBarColor(argb);
                    }
                });
                colorAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        colorAnimator = null;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

                setBackgroundDrawable(background);
                // Eased over 1250 ms, a little longer than the one second used by the other two
                // animate methods.
                colorAnimator.setInterpolator(new EaseInterpolator());
                colorAnimator.setDuration(1250);
                colorAnimator.start();
            }
        } else {
            Logger.logDebug("Setting toolbar color: " + argb);
            activity.applyStatusBarColor(argb);
        }
    }

    /**
     * Called with null by both constructors. The bar colour comes from ColorUtils.getToolbarColor,
     * and the popup style follows ThemeUtils' night-mode flag.
     */
    public void applyTheme(ThemeHelper mTheme) {
        int color = ColorUtils.getToolbarColor(mTheme);

        setBarColor(color);
        if (ThemeUtils.isNightMode()) {
            setPopupTheme(R.style.RedditSync_Toolbar_Night);
        } else {
            setPopupTheme(R.style.RedditSync_Toolbar_Day);
        }
        applyContentColor(color);
    }

    public void setTouchBlocked(boolean touchBlocked) {
        this.touchBlocked = touchBlocked;
    }

    /**
     * Picks black or white content for a background colour and applies it to the title, subtitle,
     * direct image-button children, navigation icon, ColorableListView children and menu.
     * Status-bar icon flags are changed only outside the media activities.
     */
    @SuppressWarnings("deprecation")
    public void applyContentColor(int argb) {
        boolean isMedia = false;
        // Only the base context directly under the view's context is tested, so media screens are
        // recognised only when that base is SingleImageActivity or MultiImageActivity.
        if (getContext() instanceof ContextWrapper) {
            if ((((ContextWrapper) getContext()).getBaseContext() instanceof SingleImageActivity
                   || ((ContextWrapper) getContext()).getBaseContext() instanceof MultiImageActivity)) {
                isMedia = true;
            }
        }

        // Don't apply for media activities
        if (!isMedia) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only exact opaque white requests dark status-bar icons. For example, 0xFFFAFAFA
                // is light but still gets SYSTEM_UI_FLAG_VISIBLE.
                if (argb == Color.WHITE) {
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        }

        // Get opposite colours
        boolean dark = app.debug.ColorUtils.isLight(argb);

        // A true isLight means a light background, so content turns black. Subtitles use the same
        // colour at alpha 0xCC, which is 204 of 255, about 80 %.
        if (dark) {
            setTitleTextColor(Color.BLACK);
            setSubtitleTextColor(0xCC000000);
        } else {
            setTitleTextColor(Color.WHITE);
            setSubtitleTextColor(0xCCFFFFFF);
        }

        // Button colours
        for (int i = 0; i < getChildCount(); i++) {
            // The AppCompatImageButton test comes first, so subclasses such as EditButton take
            // this branch and lose their own filter. The upload ImageButton reaches the second
            // branch only when it is not an AppCompatImageButton.
            if (getChildAt(i) instanceof AppCompatImageButton) {
                ((AppCompatImageButton) getChildAt(i)).setColorFilter(ColorFilterCache.getColorFilter(dark ? Color.BLACK : Color.WHITE));
            } else if (getChildAt(i) instanceof ImageButton) {
                ((ImageButton) getChildAt(i)).setColorFilter(ColorFilterCache.getColorFilter(dark ? Color.BLACK : Color.WHITE));
            }
        }

        // mutate gives this drawable its own state, so the filter does not spread to other users
        // of the same resource. A navigation icon must exist whenever this runs, including from
        // the constructors, or this line throws.
        Drawable drawerToggle = getNavigationIcon();
        drawerToggle.mutate();
        drawerToggle.setColorFilter(ColorFilterCache.getColorFilter(dark ? Color.BLACK : Color.WHITE));
        setNavigationIcon(drawerToggle);

        // Any list views
        for (int i = 0; i < getChildCount(); i++) {
            // Both the list view and, when it is a ColorAdapter, its adapter receive the chosen
            // colour.
            if (getChildAt(i) instanceof ColorableListView) {
                ((ColorableListView) getChildAt(i)).setColor(dark ? Color.BLACK : Color.WHITE);
                if (((ColorableListView) getChildAt(i)).getAdapter() instanceof ColorAdapter) {
                    ((ColorAdapter) ((ColorableListView) getChildAt(i)).getAdapter()).setColor(dark ? Color.BLACK : Color.WHITE);
                }
            }
        }

        // The menu is recoloured through app.helpers.ColorUtils, a different class from the
        // app.debug.ColorUtils used for the lightness test.
        ColorUtils.applyColor(getMenu(), dark ? Color.BLACK : Color.WHITE);
    }

    /**
     * A ColorDrawable background is updated in place, so animation frames allocate nothing. Any
     * other background, or none, is replaced by a new ColorDrawable.
     */
    public void setBarColor(int argb) {
        if (getBackground() != null && getBackground() instanceof ColorDrawable) {
            ((ColorDrawable) getBackground()).setColor(argb);
        } else {
            setBackgroundDrawable(new ColorDrawable(argb));
        }
    }

    /**
     * Ignores touch events while touches are blocked.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false here skips Toolbar's interception logic, and the children still receive
        // the events.
        if (touchBlocked) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Ignores touch events while touches are blocked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning false instead of Toolbar's result means the toolbar does not consume the
        // event, so it can reach the views behind it.
        if (touchBlocked) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }
}
