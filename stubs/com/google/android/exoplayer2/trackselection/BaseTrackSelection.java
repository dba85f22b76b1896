// Stand-in for ExoPlayer 2: BaseTrackSelection, the base of the app's track selections.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

public abstract class BaseTrackSelection implements ExoTrackSelection {
    protected final TrackGroup group;
    protected final int length;
    protected final int[] tracks;

    public BaseTrackSelection(TrackGroup group, int... tracks) {
        this.group = group;
        // This stub keeps the tracks in the given order, while ExoPlayer sorts them by decreasing
        // bitrate and requires at least one.
        this.tracks = tracks == null ? new int[0] : tracks.clone();
        this.length = this.tracks.length;
    }

    @Override
    public final TrackGroup getTrackGroup() {
        return group;
    }

    @Override
    public final int length() {
        return length;
    }

    @Override
    public final Format getFormat(int index) {
        return group.getFormat(tracks[index]);
    }

    @Override
    public final int getIndexInTrackGroup(int index) {
        return tracks[index];
    }

    @Override
    public final Format getSelectedFormat() {
        return getFormat(getSelectedIndex());
    }
}
