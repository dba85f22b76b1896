// Stand-in for ExoPlayer 2: CacheDataSource (reads through its upstream).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;

/** Nothing is cached by the stand-in: a CacheDataSource reads through its upstream. */
public final class CacheDataSource {
    private CacheDataSource() {
    }

    public static final class Factory implements DataSource.Factory {
        private Cache cache;
        private DataSource.Factory upstream;

        public Factory setCache(Cache cache) {
            this.cache = cache;
            return this;
        }

        public Cache getCache() {
            return cache;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstream) {
            this.upstream = upstream;
            return this;
        }

        @Override
        public DataSource createDataSource() {
            if (upstream == null) {
                throw new IllegalStateException("No upstream data source factory");
            }
            return upstream.createDataSource();
        }
    }
}
