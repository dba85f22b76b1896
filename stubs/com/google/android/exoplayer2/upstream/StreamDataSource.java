// Stand-in for ExoPlayer 2: helper of the DataSource stand-ins: reads an opened stream.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

/** A DataSource over an InputStream that a subclass opens. */
public abstract class StreamDataSource implements DataSource {
    private InputStream stream;
    private Uri uri;

    protected abstract InputStream openStream(Uri uri, long[] length) throws IOException;

    @Override
    public final long open(Uri uri) throws IOException {
        long[] length = {-1};
        this.stream = openStream(uri, length);
        this.uri = uri;
        return length[0];
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (stream == null) {
            throw new IOException("Not open");
        }
        return stream.read(buffer, offset, length);
    }

    @Override
    public final Uri getUri() {
        return uri;
    }

    @Override
    public final void close() throws IOException {
        if (stream != null) {
            stream.close();
        }
        stream = null;
        uri = null;
    }
}
