/*
 * Picks a video track sized for the device screen and pins playback to it. InlineFactory reads the
 * formats of the first definition and sorts them by ascending width. It takes the first one short
 * of the last that reaches the display width (landscape track) or the display height (portrait
 * track), and falls back to the widest. That format goes to TrackSelectionUtil through
 * FixedTrackSelectionFactory, which calls back into createSelection. Each resulting selection
 * looks for a track of exactly that size and reports its index as a manual choice that
 * updateSelectedTrack never changes.
 */
package app.debug;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import app.helpers.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InlineVideoTrackSelection extends BaseTrackSelection {

    public static String TAG = "InlineVideoTrackSelection";

    public int targetWidth;
    public int targetHeight;

    public InlineVideoTrackSelection(TrackGroup group, Format streamFormat, int... tracks) {
        super(group, tracks);

        // Stays 0 when no track has exactly the requested width and height; among equal sizes, the
        // first one in this selection's order wins.
        selectedIndex = 0;

        for (int i = 0; i < length(); i++) {
            Format testing = getFormat(i);
            if (testing.width == streamFormat.width && testing.height == streamFormat.height) {
                Logger.logDebugWithTag(TAG, "Returning stream: " + testing.width + " - " + testing.height);
                selectedIndex = i;
                break;
            }
        }

        // The requested size is kept even when nothing matched, so these can differ from the
        // selected format's size.
        targetWidth = streamFormat.width;
        targetHeight = streamFormat.height;
    }

    public int selectedIndex = 0;

    @Override
    public int getSelectedIndex() {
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

    public static final class InlineFactory implements ExoTrackSelection.Factory {

        @Override
        public ExoTrackSelection[] createTrackSelections(ExoTrackSelection.Definition[] definitions,
                                                         BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            // Only definitions[0] drives the choice, and an empty array throws here.
            // TrackSelectionUtil still builds a selection for every definition later.
            TrackGroup group = definitions[0].group;
            int[] tracks = definitions[0].tracks;

            Logger.logDebugWithTag(TAG, "Sorting the available tracks");

            // Formats are collected in the definition's track order. Both comparators compare
            // width only, so the landscape or portrait test on group format 0 gives the same
            // ascending order either way. Collections.sort is stable, so tracks of equal width
            // keep their collected order.
            List<Format> availableTracks = new ArrayList<>();
            for (int i = 0; i < tracks.length; i++) {
                availableTracks.add(group.getFormat(tracks[i]));
            }
            for (Format f : availableTracks) {
                Logger.logDebug("Format: " + f.id);
            }

            // Sort the list according to the width
            if (group.getFormat(0).width >= group.getFormat(0).height) {
                // Sort by order of width if landscape
                Collections.sort(availableTracks, new LandscapeWidthComparator());
            } else {
                // Sort by order of width if portrait
                Collections.sort(availableTracks, new PortraitWidthComparator());
            }

            // Default to the best format
            Format targetFormat = availableTracks.get(availableTracks.size() - 1);

            // Until the loop below finds a better fit, the target is the last entry, which has the
            // greatest width.
            Logger.logDebugWithTag(TAG, "Defaulting temporarily to the best format: " + targetFormat.width + "x" + targetFormat.height);

            for (int i = 0; i < availableTracks.size() - 1; i++) {
                Logger.logDebugWithTag(
                        TAG,
                        "Available- Index: " + i + " [" + availableTracks.get(i).width + "x" + availableTracks.get(i).height + "]" + " [" + DisplayUtils.getDisplayWidth() + "x" + DisplayUtils.getDisplayHeight() + "]");
            }

            // Now iterate through and choose the first one that the screen will actually
            // benefit from
            for (int i = 0; i < availableTracks.size() - 1; i++) {
                Logger.logDebugWithTag(TAG, "Index: " + i + " [" + availableTracks.get(i).width + "x" + availableTracks.get(i).height + "]" + " [" + DisplayUtils.getDisplayWidth() + "x" + DisplayUtils.getDisplayHeight() + "]");
                // Each track is judged by its own shape: width against display width when it is at
                // least as wide as tall, otherwise height against display height. The loop skips
                // the last entry because it is already the fallback. Example on a 1080-wide
                // display with 640x360, 1280x720 and 1920x1080: 640 fails, and 1280x720 is chosen.
                if (availableTracks.get(i).width >= availableTracks.get(i).height) {
                    // If this is at least as wide as the screen
                    if (availableTracks.get(i).width >= DisplayUtils.getDisplayWidth()) {
                        Logger.logDebugWithTag(
                                TAG,
                                "Selected an adaptive landscape resolution: " + availableTracks.get(i).width + " - " + availableTracks.get(i).height + " INDEX: " + i);
                        targetFormat = availableTracks.get(i);
                        break;
                    }
                } else {
                    // If this is at least as tall as the screen
                    if (availableTracks.get(i).height >= DisplayUtils.getDisplayHeight()) {
                        Logger.logDebugWithTag(
                                TAG,
                                "Selected an adaptive portrait resolution: " + availableTracks.get(i).width + " - " + availableTracks.get(i).height + " INDEX: " + i);
                        targetFormat = availableTracks.get(i);
                        break;
                    }
                }
            }
            // Each definition's selection is then built from the chosen format's width and height,
            // not from the index it had in this sorted list.
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(
                    definitions,
                    new FixedTrackSelectionFactory(group, targetFormat, tracks)
            );
        }

        // Sort by order of width
        private static final class LandscapeWidthComparator implements Comparator<Format> {
            @Override
            public int compare(Format lhs, Format rhs) {
                // Ascending width, so the widest format sorts last.
                return lhs.width - rhs.width;
            }
        }

        // Sort by order of width
        private static final class PortraitWidthComparator implements Comparator<Format> {
            @Override
            public int compare(Format lhs, Format rhs) {
                // Same ordering as LandscapeWidthComparator: ascending by width alone.
                return lhs.width - rhs.width;
            }
        }

        /**
         * Called by FixedTrackSelectionFactory. Builds the pinned selection from the captured
         * size and the definition's own group and tracks.
         */
        public static ExoTrackSelection createSelection(
                TrackGroup group, Format streamFormat, int[] tracks, ExoTrackSelection.Definition definition) {
            return createInlineSelection(group, streamFormat, tracks, definition);
        }

        private static ExoTrackSelection createInlineSelection(
                TrackGroup group, Format streamFormat, int[] tracks, ExoTrackSelection.Definition definition) {
            return new InlineVideoTrackSelection(
                    definition.group,
                    streamFormat,
                    definition.tracks);
        }
    }

}
