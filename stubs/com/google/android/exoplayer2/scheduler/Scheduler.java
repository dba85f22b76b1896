// Stand-in for ExoPlayer 2: Scheduler, which restarts the download service when requirements are met.
package com.google.android.exoplayer2.scheduler;

public interface Scheduler {
    boolean schedule(Requirements requirements, String servicePackage, String serviceAction);

    boolean cancel();
}
