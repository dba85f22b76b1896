/*
 * Collapsible 48 dp strip that counts down to an automatic comment refresh and posts a
 * RefreshCommentsEvent on the bus when the count reaches zero or the refresh button is tapped.
 * restartCountdown starts from the configured number of seconds; each second a RefreshCountdown
 * runnable posted on this view calls startCountdown with one less, which updates the label and
 * schedules the next tick. refreshTask holds the current tick, and cancelCountdown, also run on
 * detach, stops it. expand and collapse animate the height and the children's alpha; the stop
 * button cancels and collapses.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.events.RefreshCommentsEvent;

import app.helpers.DisplayUtils;

public class SportsButton extends FrameLayout {

    RelativeLayout wrapper;
    TextView label;

    TextView stopView;
    TextView refreshView;

    private RefreshCountdown refreshTask;

    public SportsButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without a parent and then added, so it becomes the only child of
        // this frame.
        addView(inflate(getContext(), R.layout.view_sports, null));
        setVisibility(GONE);

        wrapper = findViewById(R.id.sports_wrapper);
        label = findViewById(R.id.sports_label);
        stopView = findViewById(R.id.sports_stop);
        stopView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
                collapse();
            }
        });
        refreshView = findViewById(R.id.sports_refresh);
        refreshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps a pending tick from posting a second refresh after this
                // one.
                cancelCountdown();
                showRefreshingState();
                EventBus.getDefault().post(new RefreshCommentsEvent());
            }
        });
    }

    private void startCountdown(int seconds) {
        // Zero ends the chain: the label switches to refreshing, the event is posted and nothing
        // more is scheduled. E.g. starting at 3 shows 3s, 2s and 1s one second apart and refreshes
        // three seconds after the start.
        if (seconds == 0) {
            showRefreshingState();
            EventBus.getDefault().post(new RefreshCommentsEvent());
        } else {
            showCountdownState(seconds);

            // The old task is only flagged inactive here, not removed from the queue; if it still
            // runs, its active check makes it return, so only the new task ticks.
            if (refreshTask != null) {
                refreshTask.cancel();
            }

            refreshTask = new RefreshCountdown(seconds);
            postDelayed(refreshTask, 1000);
        }
    }

    public void cancelCountdown() {
        if (refreshTask != null) {
            // removeCallbacks drops this task's pending post, and the flag makes any later run of
            // it return at once.
            refreshTask.cancel();
            removeCallbacks(refreshTask);
        }
    }

    public void collapse() {
        cancelCountdown();

        // Reset alpha
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            wrapper.getChildAt(i).setAlpha(0f);
        }

        // Animate out
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(getHeight(), 0);
        // Height goes from the current measured height to 0 over 220 ms by rewriting the layout
        // params each frame, so the view must have layout params (a parent) while this runs.
        valueAnimator.setDuration(220);
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE only after the shrink lets the animation be seen.
                setVisibility(GONE);
                animation.removeListener(this);
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                getLayoutParams().height = (int) f;
                requestLayout();
            }
        });
        valueAnimator.start();
    }

    public void showRefreshingState() {
        label.setText("Comments refreshing");
        refreshView.setEnabled(false);
        refreshView.setAlpha(0.25f);
    }

    public void showCountdownState(int seconds) {
        label.setText("Refreshing in " + seconds + "s");
        refreshView.setEnabled(true);
        refreshView.setAlpha(1f);
    }

    public void expand() {
        setVisibility(VISIBLE);
        // The fixed expanded height, e.g. 144 px at 3 px per dp.
        final float height = DisplayUtils.dpToPx(48);
        // Height is forced to 0 first so the strip grows from nothing instead of showing at full
        // size for a frame.
        getLayoutParams().height = 0;
        requestLayout();

        // Reset alpha
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            wrapper.getChildAt(i).setAlpha(0f);
        }

        // Animate in
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, height);
        valueAnimator.setDuration(220);
        valueAnimator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Children fade in over 220 ms only after the strip reaches full height, so the
                // label never shows squeezed.
                for (int i = 0; i < wrapper.getChildCount(); i++) {
                    wrapper.getChildAt(i).animate().setDuration(220).alpha(1f);
                }

                animation.removeListener(this);
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                getLayoutParams().height = (int) f;
                requestLayout();
            }
        });
        valueAnimator.start();
    }

    class RefreshCountdown implements Runnable {

        private int secondsLeft;
        private boolean active;

        public RefreshCountdown(int seconds) {
            secondsLeft = seconds;
            active = true;
        }

        public void cancel() {
            active = false;
        }

        @Override
        public void run() {
            // A cancelled task stops here, which also ends the chain because it never calls
            // startCountdown.
            if (!active) {
                return;
            }
            // secondsLeft is fixed at construction, so startCountdown makes a new RefreshCountdown
            // for each second.
            startCountdown(secondsLeft - 1);
        }
    }

    public void restartCountdown() {
        cancelCountdown();
        // Starts from the comment auto-refresh setting; a value of 0 refreshes at once.
        startCountdown(SettingsSingleton.v().commentAutoRefreshValue);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticks when the view leaves the window so no refresh event is posted for a view
        // no longer shown.
        cancelCountdown();
        super.onDetachedFromWindow();
    }
}
