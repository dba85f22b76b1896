/*
 * Text view that animates "Loading" with zero to three trailing dots, one step every 350 ms, while
 * a CommentRowHelper draws behind the text. startLoading shows a frame and reposts itself through
 * a Runnable. loading and idx carry the state between calls, and stopLoading cancels the pending
 * step.
 */
package com.jalvavik.reddit_sync.ui.views.responsive;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.ui.views.util.CommentRowHelper;

public class CustomLoadingTextView extends CustomTextView implements CommentRowHelper.CommentRowHelperListener {
    /**
     * The four frames are built once from this base string.
     */
    String loadingText = "Loading";
    String loadingTextOne = loadingText + ".";
    String loadingTextTwo = loadingText + "..";
    String loadingTextThree = loadingText + "...";

    private boolean loading;
    /**
     * Index of the next frame to show, 0 to 3.
     */
    private int idx;

    private CommentRowHelper loadingAnimator;

    private Runnable animationRunnable;

    public CustomLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Disable dark mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This method exists only on API 29 and later.
            setForceDarkAllowed(false);
        }

        // Loading animation
        loadingAnimator = new CommentRowHelper(context, this, true);
    }

    public void stopLoading() {
        // Stop pending refresh
        if (animationRunnable != null) {
            // Removes the queued step. Without this, the Runnable would still run but would find
            // loading false and do nothing.
            removeCallbacks(animationRunnable);
        }

        // Don't allow loading
        loading = false;
    }

    public void startLoading(final boolean loading) {
        // If not loading or running, reset the index
        if (!this.loading || !loading) {
            idx = 0;
        }

        this.loading = loading;

        // If loading, update the text, increase the index (with wrapping)
        if (loading) {
            // Loading
            if (idx == 0) {
                setText(loadingText);
            } else if (idx == 1) {
                setText(loadingTextOne);
            } else if (idx == 2) {
                setText(loadingTextTwo);
            } else if (idx == 3) {
                setText(loadingTextThree);
            }

            // Increase (with wrapping)
            if (++idx > 3) {
                idx = 0;
            }
        }

        // If still loading, keep going
        if (this.loading) {
            // Cancelling before posting keeps a single pending step even when startLoading is
            // called again while running.
            if (animationRunnable != null) {
                removeCallbacks(animationRunnable);
            }
            animationRunnable = new Runnable() {
                @Override
                public void run() {
                    // Rechecks the flag when it runs, so a step queued before startLoading(false)
                    // ends the animation instead of restarting it.
                    if (CustomLoadingTextView.this.loading) {
                        startLoading(CustomLoadingTextView.this.loading);
                    }
                }
            };

            postDelayed(animationRunnable, 350);
        }
    }

    public void setShimmerParams(int color1, int color2, boolean accented, boolean tint, boolean shimmer) {
        loadingAnimator.setShimmerParams(color1, color2, false, tint, shimmer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The animator draws first so the text is painted over it.
        loadingAnimator.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        // Keeps the animator's drawing area matched to the view's size.
        loadingAnimator.setSize(width, height);
        super.onSizeChanged(width, height, oldw, oldh);
    }
}
