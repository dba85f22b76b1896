/*
 * Plays a video file with MediaPlayer and draws it onto this TextureView's SurfaceTexture. A
 * player is built only once both a source Uri and a Surface exist, so either setVideoUri or the
 * surface becoming available can trigger openMediaPlayer, which prepares asynchronously.
 * playbackState records what the player has actually reached, and targetState records what callers
 * asked for. This lets start, pause and seekTo be called before preparation, with onPrepared and
 * onSurfaceTextureSizeChanged applying them later. updateTransform builds a matrix that fits the
 * video inside the view at its own aspect ratio and centers it, and applyMatrix stacks a caller's
 * matrix on top of that fit.
 */
package com.jalvavik.reddit_sync.ui.views.video;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import video.VideoPlayer;

import app.network.callbacks.RequestCallback;
import app.network.callbacks.PlayerStartListener;
import app.network.callbacks.StringCallback;

import java.io.File;
import java.io.IOException;

import app.debug.Logger;

import wc.OverlayHelper;

public class TextureVideoView extends TextureView implements VideoPlayer {
    /**
     * isPlayerReady treats ERROR, IDLE and PREPARING as not ready, so only PREPARED, PLAYING and
     * PAUSED let calls reach the player.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PREPARING = 1;
    private String tag = TextureVideoView.class.getSimpleName();

    private Uri sourceUri;
    private int playbackState = STATE_IDLE;
    /**
     * The requested state, which outlives player rebuilds unless releasePlayer(true) or
     * stopPlayback clears it; the prepare and surface-size callbacks start playback when it is
     * PLAYING.
     */
    private int targetState = STATE_IDLE;
    /**
     * Milliseconds saved by seekTo while the player is not ready. Zero means no seek is pending,
     * so seekTo(0) before preparation leaves nothing to apply.
     */
    private int pendingSeekPosition;

    private Surface surface = null;
    private MediaPlayer mediaPlayer = null;

    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener;

    private PlayerStartListener startListener;
    private RequestCallback errorListener;

    public int videoHeight;
    public int videoWidth;
    /**
     * Size of the fitted video in view pixels, written by updateTransform.
     */
    public float displayWidth;
    public float displayHeight;

    /**
     * Taken from the first player and handed to every later player that openMediaPlayer builds, so
     * rebuilt players share one audio session.
     */
    private int audioSessionId;

    OverlayHelper overlayHelper;

    @Override
    public void setSource(String source, boolean autoPlay, boolean loop) {
        setVideoUri(Uri.fromFile(new File(source)));
    }

    @Override
    public void setOnStartListener(PlayerStartListener startListener) {
        this.startListener = startListener;
    }

    @Override
    public void setOnErrorListener(RequestCallback errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void setOnUpdateListener(StringCallback updateListener) {
        // Do nothing
    }

    @Override
    public void start() {
        Logger.logDebug("Starting video");
        if (mediaPlayer != null && isPlayerReady()) {
            // Notify the start listener once playback has begun
            checkPlaybackStarted();

            // Start playing the media content
            mediaPlayer.start();
            playbackState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // targetState is set even when nothing is playing, so a later onPrepared does not
        // auto-start.
        if (mediaPlayer != null && isPlayerReady() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playbackState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public void seekTo(int position) {
        if (mediaPlayer != null && isPlayerReady()) {
            mediaPlayer.seekTo(position);
            pendingSeekPosition = 0;
        } else {
            pendingSeekPosition = position;
        }
    }

    @Override
    public void restart() {
        seekTo(0);
    }

    @Override
    public boolean isVideoPlaying() {
        return mediaPlayer != null && isPlayerReady() && mediaPlayer.isPlaying();
    }

    @Override
    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    @Override
    public void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }

    @Override
    public void resume() {
        // Without a player this rebuilds one, which does nothing until both a source and a surface
        // exist.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            openMediaPlayer();
        }
    }

    @Override
    public long onStop() {
        Logger.logDebugWithTag(tag, "Stopping");
        pause();
        // Reports 0 as the stop position instead of the current progress.
        return 0;
    }

    @Override
    public void onResume(boolean play) {
        Logger.logDebugWithTag(tag, "Resuming");
        start();
    }

    @Override
    public int getProgress() {
        if (mediaPlayer != null && isPlayerReady()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (mediaPlayer != null && isPlayerReady()) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public boolean shouldDisplayHdLogo() {
        return false;
    }

    @Override
    public boolean hasPathSet() {
        return sourceUri != null;
    }

    @Override
    public void onDestroy() {
        stopPlayback();

        startListener = null;
        errorListener = null;
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(TextureVideoView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TextureVideoView.class.getName());
    }

    public TextureVideoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {

            public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                // The callback's width and height are compared with the stored size, but the new
                // values are read back from the player.
                if (videoHeight != height || videoWidth != width) {
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();

                    updateTransform();

                    if (videoWidth != 0 && videoHeight != 0) {
                        // Makes the texture buffer match the video's native size; scaling to the
                        // view is left to the transform matrix.
                        getSurfaceTexture().setDefaultBufferSize(videoWidth, videoHeight);
                        requestLayout();
                    }
                }
            }
        };

        preparedListener = new MediaPlayer.OnPreparedListener() {
            // Called when the media file is ready for playback.
            public void onPrepared(MediaPlayer mediaPlayer) {
                playbackState = STATE_PREPARED;

                videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                updateTransform();

                // The player is now PREPARED, so this seekTo reaches the player and clears the
                // pending position.
                if (pendingSeekPosition != 0) {
                    // Seek to where we left off
                    seekTo(pendingSeekPosition);
                }

                // Both branches start playback if it was requested; they differ only in whether
                // the buffer is resized.
                if (videoWidth != 0 && videoHeight != 0) {
                    getSurfaceTexture().setDefaultBufferSize(videoWidth, videoHeight);

                    // Start playing!
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                } else {
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            }
        };



        initView();
    }

    /**
     * Polls every 20 ms until the position moves past 0, then calls the start listener once and
     * drops it. Polling ends if the player has been released, and it keeps rescheduling while the
     * position stays at 0.
     */
    private void checkPlaybackStarted() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer == null) {
                    return;
                }

                if (mediaPlayer.getCurrentPosition() > 0) {
                    if (startListener != null) {
                        startListener.onStart();
                        startListener = null;
                    }
                } else {
                    checkPlaybackStarted();
                }
            }
        }, 20);
    }

    private void initView() {
        videoWidth = 0;
        videoHeight = 0;

        // No player can be built before this listener receives a surface, because openMediaPlayer
        // needs one.
        setSurfaceTextureListener(surfaceListener);
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();

        playbackState = STATE_IDLE;
        targetState = STATE_IDLE;

        overlayHelper = new OverlayHelper(this, true);
    }

    TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        int height = 0;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // The Surface wraps the texture, and openMediaPlayer hands it to the player as its
            // output.
            surface = new Surface(surfaceTexture);
            openMediaPlayer();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            // Playback resumes on a resize only when it was requested and the new size is
            // non-empty; any pending seek runs first.
            boolean isValidState = (targetState == STATE_PLAYING);
            boolean hasValidSize = (width > 0 && height > 0);
            if (mediaPlayer != null && isValidState && hasValidSize) {
                if (pendingSeekPosition != 0) {
                    seekTo(pendingSeekPosition);
                }
                start();
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            // targetState is cleared as well, so a new surface does not auto-start playback.
            releasePlayer(true);
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            if (height != getHeight()) {
                overlayHelper.refresh();
            }
        }
    };

    private boolean isPlayerReady() {
        return mediaPlayer != null && playbackState != STATE_ERROR && playbackState != STATE_IDLE && playbackState != STATE_PREPARING;
    }

    private MediaPlayer.OnErrorListener mediaErrorListener = new MediaPlayer.OnErrorListener() {
        // Both states become ERROR. The error listener is called with status 14 once and then
        // dropped. stopPlayback then resets both states to IDLE if a player exists. Returning true
        // marks the error as handled, so MediaPlayer does not go on to call a completion listener.
        public boolean onError(MediaPlayer mediaPlayer, int framework_err, int impl_err) {
            Log.d(tag, "Error: " + framework_err + "," + impl_err);
            playbackState = STATE_ERROR;
            targetState = STATE_ERROR;

            if (errorListener != null) {
                errorListener.onStatus(14);
                errorListener = null;
                stopPlayback();
                return true;
            }
            Logger.logDebug("Stoping playing mErrorListener");
            stopPlayback();
            return true;
        }
    };

    /**
     * Unlike releasePlayer, this always clears targetState and calls stop before release.
     */
    public void stopPlayback() {
        Logger.logDebug("Stopping playback!");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playbackState = STATE_IDLE;
            targetState = STATE_IDLE;
            AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    private void openMediaPlayer() {
        // Called from setVideoUri, from onSurfaceTextureAvailable and from resume; whichever of
        // the source and the surface arrives second creates the player.
        if (sourceUri == null || surface == null) {
            return;
        }

        // Release any resources currently open
        releasePlayer(false);

        try {
            mediaPlayer = new MediaPlayer();
            if (audioSessionId != 0) {
                mediaPlayer.setAudioSessionId(audioSessionId);
            } else {
                audioSessionId = mediaPlayer.getAudioSessionId();
            }
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnErrorListener(mediaErrorListener);

            mediaPlayer.setDataSource(getContext().getApplicationContext(), sourceUri, null);

            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Looping is always on, whatever setSource was given.
            mediaPlayer.setLooping(true);

            if (SettingsSingleton.getInstance().videoMute) {
                mute();
            }

            // Returns at once; the rest of the start-up happens in preparedListener on the
            // player's callback.
            mediaPlayer.prepareAsync();

            playbackState = STATE_PREPARING;
        } catch (IOException ex) {
            // An IOException from setDataSource goes through the same error path as a runtime
            // player error, so the caller sees one kind of error report.
            Log.w(tag, "Unable to open content: " + sourceUri, ex);
            playbackState = STATE_ERROR;
            targetState = STATE_ERROR;

            // Report a generic error
            mediaErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * The flag decides whether a requested start survives: openMediaPlayer passes false, surface
     * destruction passes true.
     */
    private void releasePlayer(boolean cleartargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playbackState = STATE_IDLE;
            if (cleartargetState) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public void setVideoUri(Uri uri) {
        sourceUri = uri;
        // A seek saved for the previous source must not apply to the new one.
        pendingSeekPosition = 0;

        openMediaPlayer();
        requestLayout();
        invalidate();
    }

    /**
     * The caller's matrix is post-concatenated, so it applies after the fit-and-center step. The
     * returned object is the shared transformMatrix field, which the next call overwrites.
     */
    public Matrix applyMatrix(Matrix matrix) {
        updateTransform();

        transformMatrix.reset();
        transformMatrix.set(contentMatrix);
        transformMatrix.postConcat(matrix);

        setTransform(transformMatrix);

        if (overlayHelper != null && overlayHelper.needsRedraw()) {
            invalidate();
        }

        return transformMatrix;
    }

    /**
     * TextureView already stretches the content to fill the view, so the scales here are fractions
     * of the view size. For a 1080x1920 view and a 1920x1080 video, 1920*1920 is not less than
     * 1080*1080, so the else branch runs. sRatio is 1080/1920 = 0.5625, displayHeight is 607.5, sy
     * is 607.5/1920 ≈ 0.316, and ty is (1920-607.5)/2 = 656.25. Zero video size returns early,
     * which also avoids dividing by zero.
     */
    public void updateTransform() {
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }

        float sx = ((float) getWidth()) / videoWidth;
        float sy = ((float) getHeight()) / videoHeight;

        float sRatio;
        float tx;
        float ty;

        contentMatrix.reset();

        // Cross-multiplied aspect test: true when the video's width-to-height ratio is smaller
        // than the view's.
        if (((videoWidth * getHeight()) < (getWidth() * videoHeight))) {
            // Video is narrower than the view: fit the height and center horizontally
            sRatio = sy;
            displayWidth = videoWidth * sRatio;
            displayHeight = getHeight();

            sx = displayWidth / getWidth();
            sy = 1;

            tx = (getWidth() - displayWidth) / 2;
            ty = 0;
        } else {
            // Video is wider than the view: fit the width and center vertically
            sRatio = sx;
            displayWidth = getWidth();
            displayHeight = videoHeight * sRatio;

            sx = 1;
            sy = displayHeight / getHeight();

            tx = 0;
            ty = (getHeight() - displayHeight) / 2;
        }

        // Scaling happens around the origin first, and the translation then centers the shrunken
        // content.
        contentMatrix.setScale(sx, sy);
        contentMatrix.postTranslate(tx, ty);

        setTransform(contentMatrix);
    }

    /**
     * Holds only the fit-and-center transform; transformMatrix holds that transform combined with
     * the matrix passed to applyMatrix.
     */
    Matrix contentMatrix = new Matrix();
    Matrix transformMatrix = new Matrix();
}
