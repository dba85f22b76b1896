// Stand-in for ExoPlayer 2: DownloaderConstructorHelper (2.8 era).
package com.google.android.exoplayer2.offline;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

/** What downloaders need: the cache and the upstream data source factory. */
public final class DownloaderConstructorHelper {
    private final Cache cache;
    private final DataSource.Factory upstreamFactory;

    public DownloaderConstructorHelper(Cache cache, DataSource.Factory upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    public Cache getCache() {
        return cache;
    }

    public DataSource.Factory getUpstreamFactory() {
        return upstreamFactory;
    }
}
