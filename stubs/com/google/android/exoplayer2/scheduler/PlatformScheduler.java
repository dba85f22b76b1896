// Stand-in for ExoPlayer 2: PlatformScheduler.
package com.google.android.exoplayer2.scheduler;

import android.content.Context;

/** Keeps what it was asked to schedule; the download service is restarted by the app itself here. */
public final class PlatformScheduler implements Scheduler {
    private final Context context;
    private final int jobId;
    private Requirements scheduled;

    public PlatformScheduler(Context context, int jobId) {
        this.context = context;
        this.jobId = jobId;
    }

    @Override
    public boolean schedule(Requirements requirements, String servicePackage, String serviceAction) {
        scheduled = requirements;
        return true;
    }

    @Override
    public boolean cancel() {
        scheduled = null;
        return true;
    }

    public Requirements getScheduled() {
        return scheduled;
    }
}
