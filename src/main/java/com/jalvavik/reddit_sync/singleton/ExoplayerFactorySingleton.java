/*
 * Supplies ExoPlayer data source factories from one lazily created shared instance. An OkHttp
 * factory using the user-agent client sits upstream of a cache factory backed by the download
 * cache, and a default factory is built from the application context. getDataSourceFactory picks
 * the cached or default factory according to the cacheStreamingVideos setting.
 */
package com.jalvavik.reddit_sync.singleton;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.jalvavik.reddit_sync.RedditApplication;

import app.debug.Logger;

import cache.DownloadCache;

import app.network.HttpClients;

public class ExoplayerFactorySingleton {
    // The thread safe lock
    private static final Object LOCK = new Object();

    private static ExoplayerFactorySingleton instance;

    final OkHttpDataSource.Factory httpFactory = new OkHttpDataSource.Factory(HttpClients.getUserAgentClient());
    final CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory();
    final DataSource.Factory defaultFactory;

    public ExoplayerFactorySingleton() {
        // Reads are served from the download cache first, and misses are fetched through
        // httpFactory.
        cacheFactory.setCache(DownloadCache.getInstance().getCache());
        cacheFactory.setUpstreamDataSourceFactory(httpFactory);

        defaultFactory = new DefaultDataSource.Factory(RedditApplication.getAppContext());
    }

    public static ExoplayerFactorySingleton getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new ExoplayerFactorySingleton();
            }

            return instance;
        }
    }

    /**
     * Checks the setting on each call, so a change applies to the next caller without rebuilding
     * any factory.
     */
    public DataSource.Factory getDataSourceFactory() {
        if (SettingsSingleton.settings().cacheStreamingVideos) {
            Logger.logDebugWithTag("ExoplayerFactorySingleton", "Using streaming cache source");
            return cacheFactory;
        } else {
            Logger.logDebugWithTag("ExoplayerFactorySingleton", "Using default source");
            return defaultFactory;
        }
    }

    public OkHttpDataSource.Factory getHttpDataSourceFactory() {
        return httpFactory;
    }
}
