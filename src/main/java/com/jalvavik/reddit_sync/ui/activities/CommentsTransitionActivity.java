/*
 * Comments screen opened with a shared-element window transition, extending CommentsActivity to
 * coordinate that animation with back navigation, the pull tab and the sidebar. The
 * enter-transition listener registered in onCreate captures the return transition and sets
 * transitionedIn, which gates onBackPressed and isReadyToFinish. A back press during the entry
 * animation is remembered in backPressed and completed when the animation ends. Pulling the tab
 * fully swaps in an empty return transition, and cancelling the pull restores the original.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.MenuItem;

import events.AnimationHackEvent;
import events.PreviewPostClickedEvent;

import helpers.ActivityHelper;
import app.helpers.FragmentUtils;
import df.ThemeUtils;

import bus.BusProvider;
import com.jalvavik.reddit_sync.singleton.ThemeColors;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;
import com.jalvavik.reddit_sync.ui.fragments.SidebarRecentFragment;
import com.jalvavik.reddit_sync.ui.views.PullTabView;

import models.Post;

import debug.DebugFlags;
import app.debug.Logger;

import com.squareup.otto.Subscribe;

import android.transition.TransitionListenerAdapter;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CommentsTransitionActivity extends CommentsActivity {
    /**
     * Set by every back press, including ones ignored before entry finishes; the enter-transition
     * callbacks read it to finish early and to skip the sidebar update.
     */
    boolean backPressed;
    /**
     * This and noTransition stay null until the enter transition ends without a back press, which
     * is why the pull callbacks null-check them.
     */
    Transition originalReturnTransition;
    Transition noTransition;
    /**
     * Keeps AnimationHackEvent to at most one post per activity instance, however many times the
     * tab is pulled fully.
     */
    boolean animationHackSent;

    /**
     * The post goes in under the key "Post" and is read back in initContent with
     * getSerializableExtra, so the key must match there.
     */
    public static Intent newIntent(Context context, Post post) {
        Intent intent = new Intent(context, CommentsTransitionActivity.class);
        intent.putExtra("Post", post);
        return intent;
    }

    @Override
    protected void applyTheme() {
        // Apply the night theme if needed
        if (ThemeUtils.isNightTheme()) {
            setTheme(R.style.RedditSync_Activity_CommentsTransition_Night);
        }

        // Use the theme's background colour for the window
        getWindow().setBackgroundDrawable(new ColorDrawable(ThemeColors.getBackground(this)));
    }

    @Override
    protected void setupListeners() {
        super.setupListeners();
        // The pull tab is optional; without it no pull handling is installed at all.
        if (swipeLayout.getPullTab() != null) {
            swipeLayout.setPullTabEnabled(true);
            swipeLayout.getPullTab().setListener(new PullTabView.PullListener() {
                @Override
                public void onPulledFully() {
                    if (!animationHackSent) {
                        // Send the animation hack only once
                        animationHackSent = true;
                        // Posted only when launchedFrom is null, the same case in which back and
                        // home use finishAfterTransition.
                        if (launchedFrom == null) {
                            Logger.logDebugWithTag("CommentsTransitionActivity", "Sending the animation hack");
                            BusProvider.get().post(new AnimationHackEvent());
                        }
                    }

                    // Use the empty return transition
                    if (noTransition != null) {
                        getWindow().setSharedElementReturnTransition(noTransition);
                    }
                }

                @Override
                public void onPullCancelled() {
                    // Restore the original return transition
                    if (originalReturnTransition != null) {
                        getWindow().setSharedElementReturnTransition(originalReturnTransition);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepare(this);

        // Listen for the shared element enter transition
        if (getWindow() != null && getWindow().getSharedElementEnterTransition() != null) {
            getWindow().getSharedElementEnterTransition().addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionStart(Transition transition) {
                    // Fires 300 ms after the animation starts; a back press within that time
                    // suppresses the sidebar update, leaving the pull tab hidden.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Update the sidebar after a short delay unless back was pressed
                            if (!backPressed) {
                                updateSidebar();
                            }
                        }
                    }, 300);
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    // Removes itself so it runs only once, even if the transition object is reused
                    // later.
                    transition.removeListener(this);

                    // Back was pressed during the transition, finish now
                    if (backPressed) {
                        // Completes the back press that onBackPressed returned early from while
                        // transitionedIn was false.
                        finishAfterTransition();
                    } else {
                        // Keep the original return transition and an empty one to switch between
                        originalReturnTransition = getWindow().getSharedElementReturnTransition();
                        noTransition = TransitionInflater.from(CommentsTransitionActivity.this).inflateTransition(R.transition.no_transition);
                        transitionedIn = true;
                        if (transitionListener != null) {
                            // Only reached on the normal path; onDestroy clears
                            // transitionListener, so a destroyed activity is never reported.
                            transitionListener.onTransitionFinished();
                        }
                    }
                }
            });
        }

        super.onCreate(savedInstanceState);

        // Restored from a saved state
        if (savedInstanceState != null) {
            // Mark us as transitioned in
            transitionedIn = true;

            // Update the sidebar
            updateSidebar();
        }
    }

    private void updateSidebar() {
        // Show the pull tab
        if (swipeLayout != null && swipeLayout.getPullTab() != null) {
            swipeLayout.getPullTab().setHidden(false);
            swipeLayout.getPullTab().setColor(ThemeColors.getBackground(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Set before the transitionedIn check so that a press during entry is still remembered and
        // acted on in onTransitionEnd.
        backPressed = true;

        // Ignore back presses until the enter transition has finished
        if (!transitionedIn) {
            return;
        }

        // The comments fragment gets onExit before the activity finishes, on both finishing paths.
        CommentsFragment blah = findFragment(CommentsFragment.class, getContainerId());
        if (blah != null) {
            blah.onExit();
        }

        // With launchedFrom set, a plain finish skips the shared-element return animation.
        if (launchedFrom == null) {
            finishAfterTransition();
        } else {
            Logger.logDebug("Skipping the shared element return transition");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        transitionListener = null;
    }

    @Override
    public void initContent() {
        // Under this debug flag, neither the comments fragment nor the sidebar fragment is
        // attached.
        if (DebugFlags.skipContent()) {
            return;
        }

        // The extra must be present: a null post would make post.getSubreddit throw on the next
        // step.
        Post post = (Post) getIntent().getSerializableExtra("Post");

        FragmentUtils.replaceFragment(this, CommentsFragment.newInstance(post, getMode(), true), getContainerId());
        FragmentUtils.replaceFragment(this, SidebarRecentFragment.newInstance(post.getSubreddit(), true), R.id.right_drawer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommentsFragment blah = findFragment(CommentsFragment.class, getContainerId());

        // Home mirrors the back logic but neither waits for transitionedIn nor sets backPressed.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (blah != null) {
                    blah.onExit();
                }

                if (launchedFrom == null) {
                    finishAfterTransition();
                } else {
                    Logger.logDebug("Skipping the shared element return transition");
                    finish();
                }

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean isReadyToFinish() {
        // Ready once transitioned in, when launched from elsewhere, or below Lollipop
        return transitionedIn || launchedFrom != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    @Subscribe
    @Override
    public void previewPostClicked(PreviewPostClickedEvent event) {
        showPreview();
    }

    @Override
    protected int getNavigationMode() {
        return 1;
    }
}
