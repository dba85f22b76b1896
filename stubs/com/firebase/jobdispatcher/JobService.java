// Stand-in for Firebase JobDispatcher's JobService. Started by the driver with the job's tag, it
// calls onStartJob on the main thread; it stops when that returns false (the work is done) or
// when the job calls jobFinished.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class JobService extends Service {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    private int runningJobs;
    private int lastStartId;

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartId = startId;
        if (intent == null || intent.getStringExtra(EXTRA_TAG) == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        Bundle extras = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
        String tag = extras.getString(EXTRA_TAG);
        extras.remove(EXTRA_TAG);
        String service = getClass().getName();
        JobParameters params = new JobParameters() {
            @Override
            public String getTag() {
                return tag;
            }

            @Override
            public String getService() {
                return service;
            }

            @Override
            public Bundle getExtras() {
                return extras;
            }
        };
        runningJobs++;
        if (!onStartJob(params)) {
            runningJobs--;
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    /**
     * needsReschedule is ignored here, whereas the library has the scheduler run the job again
     * when it is true.
     */
    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (runningJobs > 0) {
            runningJobs--;
        }
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (runningJobs == 0) {
            stopSelf(lastStartId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
