// Stand-in for ExoPlayer 2: DownloadAction (2.8 era).
package com.google.android.exoplayer2.offline;

import android.net.Uri;

/** A stored request to download (or remove) some media. */
public class DownloadAction {
    public final String type;
    public final Uri uri;
    public final boolean isRemoveAction;

    public DownloadAction(String type, Uri uri, boolean isRemoveAction) {
        this.type = type;
        this.uri = uri;
        this.isRemoveAction = isRemoveAction;
    }

    /** Reads stored actions of one type. */
    public static class Deserializer {
        public final String type;
        public final int version;

        public Deserializer(String type, int version) {
            this.type = type;
            this.version = version;
        }
    }
}
