// Stand-in for Firebase JobDispatcher's GooglePlayDriver. Without Play services, the driver itself
// runs a job: when its window opens (at once for a window starting at 0 s) it starts the job's
// JobService with the job's tag and extras, and the service calls onStartJob. Constraints are
// not checked here.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    public static final int CANCEL_RESULT_SUCCESS = 0;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int schedule(Job job) {
        synchronized (PENDING) {
            Runnable old = PENDING.get(job.getTag());
            if (old != null) {
                if (!job.shouldReplaceCurrent()) {
                    return SCHEDULE_RESULT_SUCCESS;
                }
                HANDLER.removeCallbacks(old);
            }
            Runnable run = () -> {
                synchronized (PENDING) {
                    PENDING.remove(job.getTag());
                }
                Intent intent = new Intent(context, job.getServiceClass());
                intent.putExtra(JobService.EXTRA_TAG, job.getTag());
                intent.putExtras(job.getExtras());
                context.startService(intent);
            };
            PENDING.put(job.getTag(), run);
            HANDLER.postDelayed(run, job.getTrigger().windowStart * 1000L);
        }
        return SCHEDULE_RESULT_SUCCESS;
    }

    @Override
    public int cancel(String tag) {
        synchronized (PENDING) {
            Runnable r = PENDING.remove(tag);
            if (r != null) {
                HANDLER.removeCallbacks(r);
            }
        }
        return CANCEL_RESULT_SUCCESS;
    }

    @Override
    public int cancelAll() {
        synchronized (PENDING) {
            for (Runnable r : PENDING.values()) {
                HANDLER.removeCallbacks(r);
            }
            PENDING.clear();
        }
        return CANCEL_RESULT_SUCCESS;
    }
}
