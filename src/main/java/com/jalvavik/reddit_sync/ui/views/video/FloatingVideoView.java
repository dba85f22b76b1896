/*
 * A floating container with rounded corners for one VideoPlayerView, which setup creates once and
 * which is a child only while a video is shown. showVideo attaches and loads the player. close, or
 * an ExoplayerStopEvent from the bus, stops the player, hides the container and detaches it, and a
 * FlingEvent only pauses it. posY mirrors translationY and is shared by dragBy, moveVertically and
 * setPosition. Bus registration follows window attachment, so events arrive only while the view is
 * attached.
 */
package com.jalvavik.reddit_sync.ui.views.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import playerevents.FlingEvent;
import playerevents.ExoplayerStopEvent;

import com.squareup.otto.Subscribe;

import app.helpers.DisplayUtils;
import app.helpers.ContextUtils;

import player.VideoPlayerView;

import bus.EventBus;

public class FloatingVideoView extends FrameLayout {

    VideoPlayerView player;

    int posX;
    int posY;

    /**
     * The last y given to dragBy. It starts at 0, and dragBy is the only method here that writes
     * it.
     */
    float lastTouchY;

    public FloatingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup();
    }

    private void setup() {
        setOutlineProvider(
                new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dp(10));
                    }
                }
        );

        player = new VideoPlayerView(getContext());
    }

    public int getPlayerHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    public void play() {
        player.play();
    }

    public void close() {
        player.stop();
        setVisibility(View.GONE);
        if (player.getParent() != null) {
            removeView(player);
        }
    }

    public void dragBy(float y) {
        // The view follows the finger by the change since the last call. With lastTouchY 100 and y
        // 120, delta is -20, so posY grows by 20 and the view moves down 20px.
        float delta = lastTouchY - y;
        lastTouchY = y;

        posY -= delta;
        setTranslationY(posY);
    }

    /**
     * A positive distance moves the view up, the opposite sign to translationY.
     */
    public void moveVertically(float distance) {
        posY -= distance;
        setTranslationY(posY);
    }

    public void showVideo(String url, boolean useRoundedCorners) {
        Activity activity = ContextUtils.getActivity(getContext());
        if (activity == null) {
            return;
        }
        // Without an activity or window focus, nothing is attached, shown or loaded.
        if (!activity.hasWindowFocus()) {
            return;
        }
        // The parent check stops repeated calls from adding the player twice, which addView would
        // reject with an exception.
        if (player.getParent() == null) {
            addView(player);
        }
        setVisibility(View.VISIBLE);
        player.loadVideo(url);
        // Clipping is chosen per video; the rounded outline itself is always installed by setup.
        setClipToOutline(useRoundedCorners);
    }

    public void setPosition(int x, int y) {
        posX = x;
        posY = y;

        setTranslationX(posX);
        setTranslationY(posY);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void onFling(FlingEvent event) {
        player.pause();
    }

    @Subscribe
    public void onStopExoplayerEvent(ExoplayerStopEvent event) {
        player.stop();

        // Hide
        setVisibility(View.GONE);
        if (player.getParent() != null) {
            removeView(player);
        }
    }
}
