// Stand-in for ExoPlayer 2: DataSource, a reader of media bytes.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;

/** Reads the bytes behind a URI. */
public interface DataSource {
    /** Opens the URI; returns the length in bytes, or C.LENGTH_UNSET if unknown. */
    long open(Uri uri) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
