/*
 * Queues and runs a one-off job that calls ImageCacheManager.clearOldCache, passing the image
 * cache duration in days from the app settings.
 */
package com.jalvavik.reddit_sync.workers;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;

import java.util.concurrent.TimeUnit;

import app.util.ImageCacheManager;

import work.WorkManagerHelper;

public class ClearCacheWorker extends Worker {
    public ClearCacheWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    // Enqueue a work item to clear the image cache
    public static void enqueue(Context context) {
        // Each call adds a separate request with no initial delay under the clear_cache tag;
        // nothing here merges repeated requests.
        WorkManagerHelper.enqueue(new OneTimeWorkRequest.Builder(ClearCacheWorker.class)
                .setInitialDelay(0, TimeUnit.SECONDS)
                .j(Constraints.j)
                .addTag("clear_cache")
                .b());
    }

    @Override
    public Result doWork() {
        // Start
        Logger.logDebugWithTag(ClearCacheWorker.class.getSimpleName(), ClearCacheWorker.class.getSimpleName() + " started!");

        // Clear the image cache using the configured cache duration
        int days = SettingsSingleton.settings().imageCacheDuration;
        // days comes straight from the settings, with no range check here.
        ImageCacheManager.clearOldCache(getApplicationContext(), days);

        // Finish
        Logger.logDebugWithTag(ClearCacheWorker.class.getSimpleName(), ClearCacheWorker.class.getSimpleName() + " finished!");
        // Success is reported unconditionally; an exception from clearOldCache would escape doWork
        // instead.
        return Result.success();
    }
}
