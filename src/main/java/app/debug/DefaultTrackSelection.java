/*
 * Pins ExoPlayer to the first track of each selection definition and never adapts.
 * getSelectedIndex returns index 0 every time. As a side effect it copies that format's width and
 * height into the public selectedWidth and selectedHeight fields. The reason is reported as
 * manual, there is no selection data, and updateSelectedTrack ignores the buffering information,
 * so the choice stays the same through playback. DefaultFactory builds one such selection per
 * definition through TrackSelectionUtil.
 */
package app.debug;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.util.List;

public class DefaultTrackSelection extends BaseTrackSelection {

    /**
     * Zero until getSelectedIndex has run, and rewritten by every later call.
     */
    public int selectedWidth;
    public int selectedHeight;

    public DefaultTrackSelection(TrackGroup group, int... tracks) {
        super(group, tracks);
    }

    @Override
    public int getSelectedIndex() {
        // Index 0 is the first track in this selection's own order; BaseTrackSelection sorts its
        // formats by descending bitrate, so this is the highest-bitrate track.
        int selectedIndex = 0;

        Logger.logDebugWithTag(FixedVideoTrackSelection.TAG, "Defaulting temporarily to the best format: " + getFormat(selectedIndex).width + "x" + getFormat(selectedIndex).height);

        selectedWidth = getFormat(0).width;
        selectedHeight = getFormat(0).height;

        return selectedIndex;
    }

    @Override
    public int getSelectionReason() {
        return C.SELECTION_REASON_MANUAL;
    }

    @Override
    public Object getSelectionData() {
        return null;
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs, long bufferedDurationUs,
                                    long availableDurationUs, List<? extends MediaChunk> queue, MediaChunkIterator[] mediaChunkIterators) {
        // Do nothing
    }

    public static final class DefaultFactory implements ExoTrackSelection.Factory {

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions, BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(
                    definitions,
                    DefaultTrackSelection.DefaultFactory::createSelection
            );
        }

        private static ExoTrackSelection createSelection(
                ExoTrackSelection.Definition definition) {
            return new DefaultTrackSelection(definition.group, definition.tracks);
        }
    }
}
