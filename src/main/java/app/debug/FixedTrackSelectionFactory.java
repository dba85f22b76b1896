/*
 * Lets TrackSelectionUtil build selections from a format chosen in advance. It keeps the group,
 * format and track indices it was given, and for each adaptive definition it passes them to
 * InlineVideoTrackSelection.InlineFactory.createSelection.
 */
package app.debug;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;

public final class FixedTrackSelectionFactory implements TrackSelectionUtil.AdaptiveTrackSelectionFactory {

  public final TrackGroup group;
  public final Format format;
  public final int[] tracks;


  public FixedTrackSelectionFactory(TrackGroup group, Format format, int[] tracks) {
    this.group = group;
    this.format = format;
    this.tracks = tracks;
  }

  @Override
  public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
    return InlineVideoTrackSelection.InlineFactory.createSelection(group, format, tracks, definition);
  }
}
