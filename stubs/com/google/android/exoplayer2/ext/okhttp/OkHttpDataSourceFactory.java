// Stand-in for ExoPlayer 2: OkHttp extension's OkHttpDataSourceFactory.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import okhttp3.Call;

/** The older factory of OkHttpDataSource, with a user agent. */
public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final OkHttpDataSource.Factory factory;

    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this.factory = new OkHttpDataSource.Factory(callFactory).setUserAgent(userAgent);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
