/*
 * Auto-refresh bar for the comments. It counts down once per second, shows the seconds left, and
 * posts a refresh-comments event on the app event bus when the count reaches zero or the refresh
 * button is tapped. show and hide animate the bar's height between 0 and 48dp and fade its
 * children. The stop button cancels the countdown and hides the bar. The countdown is a chain of
 * one-second delayed runnables; only the newest is kept in countdown, so cancelling that one stops
 * the chain.
 */
package com.jalvavik.reddit_sync.ui.views.comments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.helpers.DisplayUtils;

import app.events.RefreshCommentsEvent;

import bus.EventBus;

public class SportsButton extends FrameLayout {
    TextView refreshButton;
    TextView stopButton;
    TextView label;
    RelativeLayout wrapper;
    private CountdownRunnable countdown;

    public SportsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(View.inflate(getContext(), R.layout.view_sports, null));

        // Starts GONE, so show must be called to expand it.
        setVisibility(GONE);

        wrapper = findViewById(R.id.sports_wrapper);
        label = findViewById(R.id.sports_label);
        stopButton = findViewById(R.id.sports_stop);

        stopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
                hide();
            }
        });

        refreshButton = findViewById(R.id.sports_refresh);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCountdown();
                showRefreshingState();

                EventBus.getInstance().post(new RefreshCommentsEvent());
            }
        });
    }

    private void startCountdown(int secondsRemaining) {
        // Example: starting at 3 shows "3s", then "2s", then "1s" at one-second steps, and the
        // call with 0 posts the refresh about three seconds in.
        if (secondsRemaining == 0) {
            showRefreshingState();
            EventBus.getInstance().post(new RefreshCommentsEvent());
        } else {
            showCountdownState(secondsRemaining);
            if (countdown != null) {
                // Marking the old runnable inactive stops an earlier chain from running alongside
                // the new one.
                countdown.cancel();
            }
            postDelayed(countdown = new CountdownRunnable(secondsRemaining), 1000);
        }

    }

    public void cancelCountdown() {
        if (countdown != null) {
            // removeCallbacks drops a queued runnable, and the flag stops one that runs anyway.
            countdown.cancel();
            removeCallbacks(countdown);
        }
    }

    public void hide() {
        cancelCountdown();
        // Children go transparent at once, so only the collapsing height is animated.
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            wrapper.getChildAt(i).setAlpha(0);
        }

        // Collapses from the current height. Layout params must exist, so the bar must sit inside
        // a parent.
        ValueAnimator animator = ValueAnimator.ofFloat(getHeight(), 0);
        animator.setDuration(220);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Setting GONE at the end keeps the zero-height bar out of layout until show is
                // called.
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

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                getLayoutParams().height = (int) value;
                requestLayout();
            }
        });

        animator.start();
    }

    public void showRefreshingState() {
        label.setText("Comments refreshing");

        // The refresh button stays disabled until the next countdown state, so a second tap cannot
        // post another refresh meanwhile.
        refreshButton.setEnabled(false);
        refreshButton.setAlpha(0.25f);
    }

    public void showCountdownState(int secondsLeft) {
        label.setText("Refreshing in " + secondsLeft + "s");

        refreshButton.setEnabled(true);
        refreshButton.setAlpha(1f);
    }


    public void show() {
        setVisibility(VISIBLE);

        float height = DisplayUtils.dpToPxInt(48);

        // Height starts at 0 so the expand animation grows from nothing, even if the bar had a
        // size before.
        getLayoutParams().height = 0;
        requestLayout();

        for (int i = 0; i < wrapper.getChildCount(); i++) {
            wrapper.getChildAt(i).setAlpha(0);
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, height);
        animator.setDuration(220);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (int i = 0; i < wrapper.getChildCount(); i++) {
                    // Children fade in only after the height has reached 48dp.
                    wrapper.getChildAt(i).animate().setDuration(220).alpha(1);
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
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                getLayoutParams().height = (int) value;
                requestLayout();
            }
        });

        animator.start();
    }

    public void restartCountdown() {
        cancelCountdown();
        // The number of seconds comes from the auto-refresh setting; a value of 0 refreshes at
        // once.
        startCountdown(SettingsSingleton.settings().commentAutoRefreshValue);
    }

    class CountdownRunnable implements Runnable {
        private boolean active;
        private int secondsLeft;

        public CountdownRunnable(int secondsRemaining) {
            secondsLeft = secondsRemaining;
            active = true;
        }

        public void cancel() {
            active = false;
        }

        @Override
        public void run() {
            // A cancelled runnable that still runs stops here without continuing the chain.
            if (!active) {
                return;
            }

            // Each tick schedules the next one through startCountdown, which replaces the
            // countdown field.
            startCountdown(secondsLeft - 1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the chain so no refresh event is posted after the view leaves the window.
        cancelCountdown();
        super.onDetachedFromWindow();
    }
}
