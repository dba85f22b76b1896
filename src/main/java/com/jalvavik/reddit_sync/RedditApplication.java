package com.jalvavik.reddit_sync;

import android.app.Application;
import android.content.Context;

/**
 * The application class that the manifest names: it keeps the instance so that code without a
 * context of its own can reach the application context.
 */
public class RedditApplication extends Application {

    private static RedditApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static RedditApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context f() {
        return instance;
    }

    public static Context a() {
        return instance;
    }
}
