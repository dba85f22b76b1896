// Stand-in for ExoPlayer 2: OkHttp extension's OkHttpDataSource.
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.StreamDataSource;
import java.io.IOException;
import java.io.InputStream;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** Reads http(s) URIs through an OkHttp Call.Factory. */
public final class OkHttpDataSource extends StreamDataSource {
    private final Call.Factory callFactory;
    private final String userAgent;

    OkHttpDataSource(Call.Factory callFactory, String userAgent) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    protected InputStream openStream(Uri uri, long[] length) throws IOException {
        // Only the URI is requested: unlike the library, no byte range from the data spec is sent.
        Request.Builder b = new Request.Builder().url(uri.toString());
        if (userAgent != null) {
            b.header("User-Agent", userAgent);
        }
        Response response = callFactory.newCall(b.build()).execute();
        // A failed response gives a plain IOException here; the library throws
        // HttpDataSource.InvalidResponseCodeException, which carries the code and headers.
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new IOException("HTTP " + code + " for " + uri);
        }
        length[0] = response.body().contentLength();
        return response.body().byteStream();
    }

    public static final class Factory implements DataSource.Factory {
        private final Call.Factory callFactory;
        private String userAgent;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            return new OkHttpDataSource(callFactory, userAgent);
        }
    }
}
