// Stand-in for ExoPlayer 2: TrackSelectionUtil.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionUtil {
    /** Builds the selection for a definition of several tracks. */
    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }

    private TrackSelectionUtil() {
    }

    /** One selection per definition (null for a missing or empty one), each built by the factory. */
    public static ExoTrackSelection[] createTrackSelectionsForDefinitions(
            ExoTrackSelection.Definition[] definitions, AdaptiveTrackSelectionFactory factory) {
        ExoTrackSelection[] selections = new ExoTrackSelection[definitions.length];
        for (int i = 0; i < definitions.length; i++) {
            ExoTrackSelection.Definition d = definitions[i];
            if (d != null && d.tracks != null && d.tracks.length > 0) {
                selections[i] = factory.createAdaptiveTrackSelection(d);
            }
        }
        return selections;
    }
}
