/*
 * Base for activities that can be swiped away. A PlayerHostImpl built in setBaseLayout attaches
 * the layout from getLayoutId, and it is resumed and destroyed with the activity. With the
 * commentsSwipe setting on, the window turns translucent and the host is unmuted 280 ms after each
 * resume; on stop the window turns opaque and the host is muted again. finish closes at once when
 * no open player is attached. Otherwise it makes the window opaque first and posts the real finish
 * to the decor view.
 */
package com.jalvavik.reddit_sync.ui.activities;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.ActivityTranslucency;
import app.debug.Logger;
import app.video.VisibilityAware;

import player.PlayerHost;
import player.PlayerHostImpl;

import swipe.SwipeExitable;

public abstract class BaseMaterialDragActivity extends BaseMaterialActivity implements SwipeExitable, VisibilityAware {
    /**
     * Created in setBaseLayout. onDestroy and onResume call it without a null check, so it must
     * exist by the time they run.
     */
    protected PlayerHost swipeHelper;

    /**
     * Deferred half of finish(). The CommentsActivity check means only that subclass gets the
     * slide-down animation.
     */
    private void finishWithTransition() {
        super.finish();

        if (SettingsSingleton.settings().animateTransitionComments && this instanceof CommentsActivity) {
            overridePendingTransition(R.anim.slide_down_enter, R.anim.slide_down_exit);
        }
    }

    /**
     * Reverse of the delayed step in onPostResume: the window becomes opaque and playback is
     * muted. It is skipped when the user already finished the activity or it is finishing.
     */
    public void enableSwipeExit() {
        if (SettingsSingleton.settings().commentsSwipe && !finishedByUser && !isFinishing()) {
            ActivityTranslucency.convertFromTranslucent(this);
            swipeHelper.setMuted(true);
        }
    }

    @Override
    public void finish() {
        // A missing host, a missing player or a closed player all take the immediate path.
        if (swipeHelper == null || swipeHelper.getPlayer() == null || swipeHelper.getPlayer().isClosed()) {
            super.finish();

            if (SettingsSingleton.settings().animateTransitionComments && this instanceof CommentsActivity) {
                overridePendingTransition(R.anim.slide_down_enter, R.anim.slide_down_exit);
            }
        } else {
            // With an open player, the window is made opaque first and the finish is posted so it
            // runs on a later pass of the main loop, not inside this call.
            ActivityTranslucency.convertFromTranslucent(this);
            getWindow().getDecorView().post(this::finishWithTransition);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether a bottom bar covers the foot of the screen (drags there are ignored); none by default.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    protected final void setBaseLayout() {
        // Final, so subclasses pick their layout only through getLayoutId.
        swipeHelper = new PlayerHostImpl();
        swipeHelper.attach(this, getLayoutId());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // The two early returns stop a finishing activity from scheduling a translucency change.
        if (isFinishing()) {
            return;
        }

        if (finishedByUser) {
            return;
        }

        if (SettingsSingleton.settings().commentsSwipe) {
            try {
                // Make the window translucent again shortly after the activity is shown
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the runnable, because the activity may start
                        // finishing or be finished by the user during the 280 ms delay.
                        if (isFinishing()) {
                            return;
                        }

                        if (finishedByUser) {
                            return;
                        }

                        ActivityTranslucency.convertToTranslucent(BaseMaterialDragActivity.this);
                        swipeHelper.setMuted(false);
                        Logger.logDebugWithTag("BaseActivity", "Calling onPostResume: " + BaseMaterialDragActivity.this.getClass().getSimpleName());
                    }
                }, 280);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        swipeHelper.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        swipeHelper.resume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Every stop undoes the translucent, unmuted state that onPostResume set up.
        enableSwipeExit();
    }
}
