// Stand-in for ExoPlayer 2: Download.
package com.google.android.exoplayer2.offline;

/** One download and its state. */
public final class Download {
    public static final int STATE_QUEUED = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    /**
     * The library also has STATE_RESTARTING (7), which this stub lacks.
     */
    public static final int STATE_REMOVING = 5;

    public final DownloadAction request;
    public final int state;

    public Download(DownloadAction request, int state) {
        this.request = request;
        this.state = state;
    }
}
