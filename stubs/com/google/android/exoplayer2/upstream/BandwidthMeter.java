// Stand-in for ExoPlayer 2: BandwidthMeter.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
