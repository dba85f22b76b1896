/*
 * Shows one image preview in a full-screen activity that can play a shared element transition in
 * and out, then hands off to an ImageViewerFragment for the full content. onCreate postpones the
 * enter transition, and loadImage fetches the preview with Glide and only then starts the
 * transition on the next layout pass. The fragment is swapped in once the preview has settled. The
 * transitionComplete flag is set when the enter transition ends, or at once when transitions are
 * off, and it gates finishActivity so the activity cannot close mid-animation. A single tap on the
 * preview, or layoutImage, leads to finishActivity, which makes the preview visible again and
 * removes the fragment before the exit animation.
 */
package com.jalvavik.reddit_sync.ui.activities.media;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.Transition;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.ImageViewerFragment;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import app.debug.Logger;
import app.debug.TextChecks;
import app.helpers.FragmentUtils;
import app.ui.MonetColors;
import app.video.AnimationEndListener;

import com.squareup.otto.Subscribe;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import events.WindowAlphaEvent;

import android.transition.TransitionListenerAdapter;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class SingleImageActivity extends AbstractImageActivity {
    @BindView
    CustomImageView mImageView;

    /**
     * Becomes true when the shared element enter transition ends, or at once in onCreate when
     * transitions are off; after a restore from saved state it stays false.
     */
    protected boolean transitionComplete;
    /**
     * Optional callback fired when the enter transition ends; cleared in onDestroy.
     */
    protected AnimationEndListener loadListener;

    @Override
    public void finishActivity() {
        // Wait for the enter transition to finish before closing
        if (isTransitionEnabled() && !transitionComplete) {
            // A close request during the enter transition is ignored, not queued, so a tap at that
            // moment has no effect and must be repeated.
            return;
        }

        finishedByUser = true;

        Logger.logDebug("Shared element transition enabled: " + isTransitionEnabled());

        // Makes the preview view visible again (onImageLoaded hides it) so it is on screen for the
        // return transition; the Glide load is repeated only if the preview is not already shown
        // or transitions are off.
        loadImage(false);

        // Remove the fragment
        FragmentUtils.removeFragment(this, ImageViewerFragment.class, R.id.fragment_test_wrapper);

        if (isTransitionEnabled()) {
            Logger.logDebug("Performing shared element return transition");
            androidx.core.app.ActivityCompat.finishAfterTransition(this);
        } else {
            Logger.logDebug("Skipping animation");

            finish();
            overridePendingTransition(R.anim.video_enter, R.anim.video_exit);
        }
    }

    public boolean isLoaded() {
        // A restored activity never sets transitionComplete, so a non-null savedState also counts
        // as loaded.
        return transitionComplete || savedState != null;
    }

    public void onImageLoaded() {
        Logger.logDebug("Notifying loaded: " + mImageView);

        // Hides the preview once the full viewer has the image; loadImage, and so finishActivity,
        // makes it visible again.
        mImageView.setVisibility(View.GONE);

        Logger.logDebug("Changed visibility: " + mImageView.getVisibility());
    }

    /**
     * Gives the preview a full-width frame imageHeight pixels tall at vertical offset y, then
     * closes the activity so the exit starts from that frame. Both branches do the same layout
     * work; only the timing of finishActivity differs.
     */
    public void layoutImage(int imageHeight, int y) {
        if (isTransitionEnabled()) {
            // Load the preview image
            loadImage(false);

            // Apply the given height
            mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));

            // Reposition the image
            mImageView.setY(y);

            // Deferring finishActivity to a later main-thread message lets the new layout params
            // and position apply before the return transition captures the view. If the enter
            // transition has not finished yet, finishActivity returns without closing.
            mImageView.post(new Runnable() {
                @Override
                public void run() {
                    finishActivity();
                }
            });
        } else {
            // Load the preview image
            loadImage(false);

            // Apply the given height
            mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight));

            // Reposition the image
            mImageView.setY(y);

            finishActivity();
        }
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.loadListener = listener;
    }

    @Override
    protected int getHelperType() {
        return 1;
    }

    /**
     * imageFragment says whether to replace the wrapper with the full ImageViewerFragment once the
     * preview has loaded, has failed or turns out to have no URL; finishActivity passes false so
     * only the preview is restored.
     */
    protected void loadImage(boolean imageFragment) {
        mImageView.setVisibility(View.VISIBLE);

        // With a transition enabled and the preview already showing, nothing is reloaded, which
        // keeps the shared element image stable; otherwise the view is reset to its loading state
        // and the preview is fetched.
        if (!mImageView.isImageShown() || !isTransitionEnabled()) {
            mImageView.setLoading(true);
            mImageView.setViewedAndNsfw(isViewed(), isNsfw());

            // Without a preview URL there is nothing to wait for: the postponed transition is
            // released and transitions are turned off, so finishActivity later takes its plain
            // animation path.
            if (TextChecks.isNullOrEmpty(getPreviewUrl())) {
                startPostponedTransitionOnLayout();
                setTransitionEnabled(false);
                if (imageFragment) {
                    showFragment();
                }

            } else {
                // skipMemoryCache keeps the preview out of Glide's memory cache; the black
                // placeholder fills the view until the image arrives.
                Glide.with(RedditApplication.getAppContext())
                        .load(getPreviewUrl())
                        .apply(new RequestOptions())
                        .placeholder(new ColorDrawable(Color.BLACK))
                        .skipMemoryCache(true)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                startPostponedTransitionOnLayout();

                                if (imageFragment) {
                                    showFragment();
                                }

                                // Returning false lets Glide still set the drawable on mImageView.
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                startPostponedTransitionOnLayout();

                                // A failed preview disables transitions, so finishActivity later
                                // closes with the plain animations instead of a shared element
                                // return.
                                setTransitionEnabled(false);
                                if (imageFragment) {
                                    showFragment();
                                }

                                return false;
                            }
                        })
                        .into(mImageView);

                // Every touch on the preview goes to this detector; a confirmed single tap closes
                // the activity.
                final GestureDetector gestureDetector = new GestureDetector(this, new TapListener());
                mImageView.setOnTouchListener((v, event) -> forwardTouch(gestureDetector, v, event));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Postponed before super.onCreate so the enter transition waits until loadImage releases
        // it through startPostponedTransitionOnLayout.
        postponeEnterTransition();

        super.onCreate(savedInstanceState);

        toolbar.setVisibility(View.GONE);

        if (savedInstanceState == null) {
            // Check if the calling activity enabled transitions
            if (isTransitionEnabled()) {
                Logger.logDebug("Transition enabled");
                Logger.logDebug("DOM COLOR: " + getDomColor() + " - PRE TRANSITION");

                final long startTime = System.currentTimeMillis();

                // The listener removes itself on end, so the completion work runs once.
                getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        super.onTransitionEnd(transition);

                        transition.removeListener(this);

                        Logger.logDebug("Transition length: " + (System.currentTimeMillis() - startTime));

                        transitionComplete = true;

                        if (loadListener != null) {
                            loadListener.onAnimationEnd();
                        }

                        onTransitionComplete();
                    }
                });

                // load the image
                loadImage(true);
            } else {
                Logger.logDebug("Transition not enabled");

                transitionComplete = true;

                // Set the activity transition
                overridePendingTransition(R.anim.video_enter, R.anim.video_exit);

                // The root background takes the value of getDomColor; setBackgroundDrawable is the
                // older name for setBackground.
                mRootView.setBackgroundDrawable(new ColorDrawable(getDomColor()));

                onTransitionComplete();

                // load the image
                loadImage(true);
            }
        } else {
            // After a restore, neither the preview nor the fragment is loaded here; only the
            // lifecycle attach and the background are redone.
            attachLifecycle();

            mRootView.setBackgroundDrawable(new ColorDrawable(getDomColor()));
        }
    }

    private void showFragment() {
        // Replaces whatever is in fragment_test_wrapper with a new ImageViewerFragment built from
        // this activity's content URL, subreddit, title, comments URL and start position.
        FragmentUtils.replaceFragment(this, ImageViewerFragment.newInstance(1,
                getContentOffset(),
                getSubreddit(),
                getContentUrl(),
                getUrlTitle(),
                null,
                getCommentsUrl(),
                getStartVideoPosition(),
                false), R.id.fragment_test_wrapper);
    }

    private void onTransitionComplete() {
        Logger.logDebug("SingleImageActivity transition complete");
        attachLifecycle();
    }

    /**
     * Starts the postponed enter transition after the next full layout pass, so the shared
     * element's final bounds are measured first. The listener removes itself to fire once, and
     * requestLayout forces a pass even if nothing else would trigger one.
     */
    private void startPostponedTransitionOnLayout() {
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startPostponedEnterTransition();
            }
        });
        getWindow().getDecorView().requestLayout();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The grid and download actions are hidden for a single image, and the remaining icons are
        // tinted white.
        menu.findItem(R.id.menu_grid).setVisible(false);
        menu.findItem(R.id.menu_download).setVisible(false);

        MonetColors.tintMenuIcons(menu, Color.WHITE);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        loadListener = null;

        // Clears the Glide request tied to mImageView, cancelling any pending preview load.
        Glide.with(RedditApplication.getAppContext()).clear(mImageView);
    }

    /**
     * An event requesting that the window alpha changes
     *
     * @param event the event that was posted
     */
    @Subscribe
    public void onWindowAlphaChanged(WindowAlphaEvent event) {
        // Events arriving while the root view or its background is null are ignored; event.alpha
        // goes straight to Drawable.setAlpha, whose range is 0 to 255.
        if (mRootView != null && mRootView.getBackground() != null) {
            mRootView.getBackground().setAlpha(event.alpha);
        }
    }

    class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            finishActivity();

            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // A double tap does nothing, and onSingleTapConfirmed fires only when no second tap
            // follows, so a double tap never closes the activity.
            return true;
        }
    }

    private static boolean forwardTouch(GestureDetector mDetector, View view, MotionEvent motionEvent) {
        mDetector.onTouchEvent(motionEvent);

        // Always reports the touch as handled, so the image view's own touch handling never
        // receives these events.
        return true;
    }

    @Override
    public void setBaseLayout() {
        // activity_single_image is set before the superclass step, which then runs against this
        // layout.
        setContentView(R.layout.activity_single_image);

        super.setBaseLayout();
    }
}
