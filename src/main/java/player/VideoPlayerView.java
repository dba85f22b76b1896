package player;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;
import com.jalvavik.reddit_sync.ui.views.CustomSurfaceView;

import app.media.PlayerFactory;

/**
 * The floating player's view: one looping ExoPlayer drawing into a surface that fills the view's
 * width, its height following the video's aspect ratio.
 */
public class VideoPlayerView extends FrameLayout {
    private final ExoPlayer player;
    private final CustomSurfaceView surfaceView;
    private int videoHeight;

    public VideoPlayerView(Context context) {
        super(context);
        surfaceView = new CustomSurfaceView(context, null);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        player = PlayerFactory.createPlayer(context);
        player.setVideoSurfaceView(surfaceView);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
        player.addListener(new Player.Listener() {
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                if (videoSize.width == 0 || getWidth() == 0) {
                    return;
                }
                videoHeight = (int) ((float) getWidth() / videoSize.width * videoSize.height);
                surfaceView.getLayoutParams().height = videoHeight;
                surfaceView.requestLayout();
            }
        });
    }

    /** The height the video is shown at, 0 until its size is known. */
    public int getVideoHeight() {
        return videoHeight;
    }

    /** Loads url and plays it. */
    public void loadVideo(String url) {
        player.setMediaSource(PlayerFactory.createMediaSource(url));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void play() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    /** Stops and forgets the video; loadVideo starts again. */
    public void stop() {
        player.stop();
        player.clearMediaItems();
    }
}
