// Stand-in for ExoPlayer 2: DownloadCursor.
package com.google.android.exoplayer2.offline;

import java.io.Closeable;

/** Walks over stored downloads. */
public interface DownloadCursor extends Closeable {
    Download getDownload();

    int getCount();

    int getPosition();

    boolean moveToPosition(int position);

    @Override
    void close();
}
