// Stand-in for ExoPlayer 2: MediaSource, the media a player is given (here, the item and where its data comes from).
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();

    /** Identifies a period of the media. */
    final class MediaPeriodId {
        public final Object periodUid;

        public MediaPeriodId(Object periodUid) {
            this.periodUid = periodUid;
        }
    }

    interface Factory {
        MediaSource createMediaSource(MediaItem mediaItem);
    }
}
