// Stand-in for ExoPlayer 2: TrackSelectionParameters, the limits on track selection.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT_WITHOUT_CONTEXT = new TrackSelectionParameters(Integer.MAX_VALUE, Integer.MAX_VALUE);

    public final int maxVideoWidth;
    public final int maxVideoHeight;

    /**
     * A public two-field constructor, whereas ExoPlayer builds these through
     * TrackSelectionParameters.Builder.
     */
    public TrackSelectionParameters(int maxVideoWidth, int maxVideoHeight) {
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
    }
}
