/*
 * Runs upvote, downvote and save actions on posts, and small show and hide animations for views.
 * performAction and performAnimatedPostAction both need a logged-in account and refuse non-save
 * actions on archived posts, then both end in performPostAction, which calls VoteHelper or
 * SavePost. The animated path also needs a connection and, outside power save mode, holds the
 * action back until a circular reveal on the actions view ends. startAlphaHide and
 * startAlphaReveal scale a view to or from zero over 120 ms, first cancelling whatever the view
 * was animating, and under Robolectric they set visibility at once.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;

import app.actions.VoteHelper;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.helpers.DisplayUtils;
import app.helpers.ConnectivityHelper;

import app.debug.Logger;
import app.debug.TestEnvironment;

import models.Post;

import app.ui.ToastUtils;

import app.ui.color.ColorFilterCache;

import app.actions.SavePost;

public final class AnimationHelper {

    private AnimationHelper() {
        super();
    }

    /**
     * The mode value chooses both the color in getModeColor and the call made in
     * performPostAction.
     */
    public static final int MODE_UPVOTE = 0;
    public static final int MODE_DOWNVOTE = 1;
    public static final int MODE_SAVE = 2;

    /**
     * Checks whether post actions are possible
     *
     * @param context Application context
     * @return True if possible to perform post actions
     */
    private static boolean canPerformPostAction(final Context context) {
        return AccountSingleton.getInstance().isLoggedIn();
    }

    /**
     * Get the color appropriate to the action being performed
     *
     * @param mode Whether upvoting, downvoting, etc.
     * @return The color associated with the action
     */
    private static int getModeColor(int mode) {
        if (mode == MODE_UPVOTE) {
            return 0xFFFF8B60;
        } else if (mode == MODE_DOWNVOTE) {
            return 0xFF9494FF;
        } else if (mode == MODE_SAVE) {
            return 0xFFEBCA3F;
        } else {
            // Any other mode throws here, and in performAnimatedPostAction that happens before the
            // action runs; performPostAction, by contrast, ignores unknown modes.
            throw new RuntimeException("Unsupported mode");
        }
    }

    /**
     * Performs a post action without any animation
     *
     * @param context Application context
     * @param post    Post to perform action on
     * @param mode    What type of action, such as upvoting, downvoting, or saving
     */
    public static void performAction(final Context context, final Post post, int mode) {
        if (!canPerformPostAction(context)) {
            ToastUtils.showToast(context, R.string.common_generic_error_logged_out);
            return;
        }

        // Saving is still allowed on archived posts, while voting is refused with a toast.
        if (post.isArchived() && mode != MODE_SAVE) {
            ToastUtils.showToast(context, R.string.error_archived);
            return;
        }

        // Unlike the animated path, this path does not check connectivity first.
        performPostAction(context, post, mode);
    }

    /**
     * Performs a post action with a circle reveal, unless power save mode is on
     *
     * @param context Application context
     * @param post    Post to perform action on
     * @param mode    What type of action, such as upvoting, downvoting, or saving
     * @param actions Layout to reveal
     * @param button  Button that triggers action
     */
    public static void performAnimatedPostAction(final Context context, final Post post, int mode, final View actions, final ImageButton button) {
        if (!canPerformPostAction(context)) {
            ToastUtils.showToast(context, R.string.common_generic_error_logged_out);
            return;
        }

        if (post.isArchived() && mode != MODE_SAVE) {
            ToastUtils.showToast(context, R.string.error_archived);
            return;
        }

        if (!ConnectivityHelper.isOnline(context)) {
            ToastUtils.showToastText(context, "You must be online to perform post actions");
            return;
        }

        // True when the action sets a state the post lacks, so the circle grows. False when that
        // state is already set, for example an upvote on an upvoted post, so the circle shrinks
        // instead. Any other mode keeps true.
        boolean shouldReveal = true;
        if (mode == MODE_UPVOTE) {
            shouldReveal = !post.isUpvoted();
        } else if (mode == MODE_DOWNVOTE) {
            shouldReveal = !post.isDownvoted();
        } else if (mode == MODE_SAVE) {
            shouldReveal = !post.isSaved();
        }

        // Skip the animation in power save mode
        if (context.getSystemService(Context.POWER_SERVICE) != null
                && context.getSystemService(Context.POWER_SERVICE) instanceof PowerManager
                && !((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode()) {
            // Reached only when a PowerManager is present and power save is off; otherwise the
            // else branch runs the action at once without animation. The backdrop and the button
            // icon take the mode's color.
            actions.setBackgroundColor(getModeColor(mode));
            button.setColorFilter(ColorFilterCache.getColorFilter(getModeColor(mode)));

            // These are the button's center in its parent's coordinates; for example, right 200
            // and width 48 give cx 176.
            int cx = button.getRight() - (button.getWidth() / 2);
            int cy = button.getBottom() - (button.getHeight() / 2);
            // The circle reaches 48 dp, growing from 0 to that radius when revealing and shrinking
            // from it to 0 otherwise.
            int finalRadius = (int) DisplayUtils.dpToPixels(48);

            Animator anim;
            if (shouldReveal) {
                anim = ViewAnimationUtils.createCircularReveal(actions, cx, cy, 0, finalRadius);
            } else {
                anim = ViewAnimationUtils.createCircularReveal(actions, cx, cy, finalRadius, 0);
            }

            anim.setDuration(350);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    actions.setVisibility(View.VISIBLE);
                    // The button stays disabled while the animation runs, so repeated taps cannot
                    // start a second action.
                    button.setEnabled(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    actions.setVisibility(View.INVISIBLE);
                    button.setEnabled(true);
                    // The action runs only here, after the 350 ms reveal. Because onAnimationEnd
                    // also follows a cancel, a cancelled animation still performs it.
                    performPostAction(context, post, mode);
                }

            });

            // The actions view fades out over the same 350 ms; when revealing, the 50 ms delay
            // lets the circle grow visibly before the fade starts.
            ValueAnimator animator = ObjectAnimator.ofFloat(actions, "alpha", 1.f, 0.f).setDuration(350);
            if (shouldReveal) {
                animator.setStartDelay(50);
            }

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, "scaleX", 1.35f);
            // One reverse repeat takes the button to 1.35x and back, 150 ms each way and 300 ms in
            // all.
            scaleX.setRepeatCount(1);
            scaleX.setRepeatMode(ValueAnimator.REVERSE);
            scaleX.setDuration(150);

            ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, "scaleY", 1.35f);
            scaleY.setRepeatCount(1);
            scaleY.setRepeatMode(ValueAnimator.REVERSE);
            scaleY.setDuration(150);

            AnimatorSet set = new AnimatorSet();
            // All four start together, so the set ends with the longest one: 350 ms, or 400 ms
            // when the alpha fade is delayed.
            set.playTogether(scaleX, scaleY, anim, animator);
            set.start();
        } else {
            performPostAction(context, post, mode);
        }
    }

    private static void performPostAction(final Context context, final Post post, int mode) {
        if (mode == MODE_UPVOTE) {
            // Upvote passes 1 and downvote passes -1 to VoteHelper; an unknown mode does nothing
            // here.
            VoteHelper.vote(context, 0, post, 1);
        } else if (mode == MODE_DOWNVOTE) {
            VoteHelper.vote(context, 0, post, -1);
        } else if (mode == MODE_SAVE) {
            SavePost.savePost(context, post);
        }
    }

    /**
     * Called only when a hide or reveal runs to its end, never when it is cancelled.
     */
    public interface OnAlphaAnimationListener {
        void onAnimationEnd();
    }

    public static void startAlphaHide(final View view) {
        startAlphaHide(view, null);
    }

    public static void startAlphaHide(final View view, final OnAlphaAnimationListener listener) {
        // Cancelling first runs the cancel handler of any earlier hide or reveal on this view; for
        // example, a running reveal is snapped to scale 1 before this hide starts from 1.
        if (view.animate() != null) {
            view.animate().cancel();
        }

        // Under Robolectric the view jumps straight to GONE with no animation, and the listener is
        // not called.
        if (TestEnvironment.isRobolectric()) {
            view.setVisibility(View.GONE);
            return;
        }

        // Only a VISIBLE view is animated; INVISIBLE or GONE views are left alone, and the
        // listener is not called.
        if (view.getVisibility() == View.VISIBLE) {
            view.setScaleX(1f);
            view.setScaleY(1f);

            final ViewPropertyAnimator animator = view.animate().scaleX(0f).scaleY(0f).setDuration(120L);
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);

                    // Clean up listeners
                    animator.setListener(null);
                    // The listener clears itself from the shared ViewPropertyAnimator and the
                    // Animator, so a later animation on this view does not call it again.
                    animation.removeListener(this);
                    animation.removeAllListeners();

                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled hide still ends hidden, at scale 0 and GONE, but the listener is
                    // not notified.
                    view.setScaleX(0f);
                    view.setScaleY(0f);
                    view.setVisibility(View.GONE);

                    // Clean up listeners
                    animator.setListener(null);
                    animation.removeListener(this);
                    animation.removeAllListeners();
                }
            });
            // withLayer renders the view on a hardware layer only for the length of this
            // animation.
            animator.withLayer();
            animator.start();
        }
    }

    public static void startAlphaReveal(final View view) {
        startAlphaReveal(view, null);
    }

    public static void startAlphaReveal(final View view, final OnAlphaAnimationListener listener) {
        // Cancelling a running hide triggers its cancel handler, which sets the view GONE, so the
        // check below passes and the reveal starts from scale 0.
        if (view.animate() != null) {
            view.animate().cancel();
        }

        if (TestEnvironment.isRobolectric()) {
            view.setVisibility(View.VISIBLE);
            return;
        }

        // Only GONE views are revealed; a view that is INVISIBLE stays as it is.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            view.setScaleX(0f);
            view.setScaleY(0f);

            final ViewPropertyAnimator animator = view.animate().scaleX(1f).scaleY(1f).setDuration(120L);
            animator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.logDebug("Animation ended");
                    Logger.logDebug("ScaleX: " + view.getScaleX());
                    Logger.logDebug("ScaleY: " + view.getScaleY());

                    // Clean up listeners
                    animator.setListener(null);
                    animation.removeListener(this);
                    animation.removeAllListeners();

                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled reveal jumps to full size and stays VISIBLE, but the listener is
                    // not notified.
                    view.setScaleX(1f);
                    view.setScaleY(1f);

                    // Clean up listeners
                    animator.setListener(null);
                    animation.removeListener(this);
                    animation.removeAllListeners();
                }
            });
            animator.withLayer();
            animator.start();
        }
    }
}
