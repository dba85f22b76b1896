// Stand-in for ExoPlayer 2: DefaultDataSource.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reads http(s) URIs over HttpURLConnection, file URIs from disk, others through the ContentResolver. */
public final class DefaultDataSource extends StreamDataSource {
    private final Context context;

    public DefaultDataSource(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(Uri uri, long[] length) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection c = (HttpURLConnection) new URL(uri.toString()).openConnection();
            int code = c.getResponseCode();
            if (code < 200 || code > 299) {
                c.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            length[0] = c.getContentLengthLong();
            return c.getInputStream();
        }
        if (scheme == null || "file".equals(scheme)) {
            File f = new File(uri.getPath());
            length[0] = f.length();
            return new FileInputStream(f);
        }
        // This stub sends every other scheme to the ContentResolver, unlike ExoPlayer, which has
        // separate readers for schemes such as asset and data.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    public static final class Factory implements DataSource.Factory {
        private final Context context;

        public Factory(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public DataSource createDataSource() {
            return new DefaultDataSource(context);
        }
    }
}
