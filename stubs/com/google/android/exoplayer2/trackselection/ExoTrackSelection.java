// Stand-in for ExoPlayer 2: ExoTrackSelection, a selection of tracks in one group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import java.util.List;

/**
 * Declares only part of ExoPlayer's interface; enable, disable and evaluateQueueSize, for
 * instance, are absent here.
 */
public interface ExoTrackSelection {
    TrackGroup getTrackGroup();

    int length();

    Format getFormat(int index);

    int getIndexInTrackGroup(int index);

    int getSelectedIndex();

    Format getSelectedFormat();

    int getSelectionReason();

    Object getSelectionData();

    void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs, long availableDurationUs,
            List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators);

    /** A track group and the indices of the tracks in it that may be selected. */
    final class Definition {
        public final TrackGroup group;
        public final int[] tracks;

        public Definition(TrackGroup group, int... tracks) {
            this.group = group;
            this.tracks = tracks;
        }
    }

    interface Factory {
        ExoTrackSelection[] createTrackSelections(Definition[] definitions, BandwidthMeter bandwidthMeter,
                MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline);
    }
}
