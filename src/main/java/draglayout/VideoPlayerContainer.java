package draglayout;

import android.content.Context;
import android.view.View;

import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

/**
 * The drag layout around the image viewer's video player. As in the image layouts, a click
 * dismisses (with quick dismiss) and a long press goes to the tap listener.
 */
public class VideoPlayerContainer extends VideoPlayerWrapper<CustomExoPlayerView> {

    public VideoPlayerContainer(Context context) {
        super(context);
        setView(new CustomExoPlayerView(context));
    }

    @Override
    public void setDismissListener(final VideoDismissListener listener) {
        getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    @Override
    public void setTapListener(final VideoTapListener listener) {
        getView().setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onTap();
                }
                return true;
            }
        });
    }

    @Override
    public void reset() {
        getView().onDestroy();
        getView().setVisibility(GONE);
        setVisibility(GONE);
    }

    /** The video fills the layout. */
    @Override
    public int getImageHeight() {
        return getView().getHeight();
    }

    @Override
    public int getImageTop() {
        return getView().getTop();
    }

    @Override
    public boolean canDrag() {
        return getView().hasPathSet();
    }
}
