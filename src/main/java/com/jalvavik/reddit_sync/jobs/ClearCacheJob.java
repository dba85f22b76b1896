/*
 * Schedules and runs a one-off background job through Firebase JobDispatcher on the Google Play
 * driver that deletes old cached images according to the user's cache-clear setting. schedule()
 * enqueues the job under a fixed tag, and the dispatcher later calls onStartJob, which does all
 * the work before it returns.
 */
package com.jalvavik.reddit_sync.jobs;

import android.content.Context;

import app.util.ImageCacheManager;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;

public class ClearCacheJob extends JobService {
    public static void schedule(Context c) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(c));
        // mustSchedule throws instead of returning an error code if scheduling fails. Because the
        // tag is fixed and setReplaceCurrent is true, calling schedule again replaces any pending
        // clear_cache job rather than adding a second one. An execution window of 0 to 0 seconds
        // asks for it to run as soon as the constraints allow.
        dispatcher.mustSchedule(dispatcher.newJobBuilder()
                .setService(ClearCacheJob.class)
                .setTag("clear_cache")
                .setRecurring(false)
                .setLifetime(1)
                .setTrigger(Trigger.executionWindow(0, 0))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.a)
                .setConstraints(new int[]{2})
                .build()
        );
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        app.debug.Logger.logDebug("ClearCacheJob started!");
        ImageCacheManager.clearOldCache(this, com.jalvavik.reddit_sync.singleton.SettingsSingleton.get().cacheClearSetting);
        app.debug.Logger.logDebug("ClearCacheJob finished!");
        // Returning false tells the dispatcher the work is already complete, so jobFinished never
        // needs to be called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the dispatcher to reschedule the job if it is stopped early.
        return true;
    }
}
