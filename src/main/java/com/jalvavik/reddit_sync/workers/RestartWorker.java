/*
 * Queues a one-off job that, about a second later, relaunches MainActivity from the worker's
 * context.
 */
package com.jalvavik.reddit_sync.workers;

import android.content.Context;
import android.content.Intent;

import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavik.reddit_sync.ui.activities.MainActivity;

import app.debug.Logger;

import java.util.concurrent.TimeUnit;

import work.WorkManagerHelper;

public class RestartWorker extends Worker {
    private Context context;

    public RestartWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    // Enqueue a work item to restart the app
    public static void enqueue(Context context) {
        // Uses a one-second initial delay under the restart tag, and every call queues its own
        // run.
        WorkManagerHelper.enqueue(new OneTimeWorkRequest.Builder(RestartWorker.class)
                .setInitialDelay(1L, TimeUnit.SECONDS)
                .j(Constraints.j)
                .addTag("restart")
                .b());
    }

    @Override
    public Result doWork() {
        // Start
        Logger.logDebugWithTag(RestartWorker.class.getSimpleName(), RestartWorker.class.getSimpleName() + " started!");

        Intent i = new Intent(context, MainActivity.class);
        // NEW_TASK is required when starting an activity from a context that isn't an Activity.
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task, and
        // NO_ANIMATION suppresses the transition.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);

        // Finish
        Logger.logDebugWithTag(RestartWorker.class.getSimpleName(), RestartWorker.class.getSimpleName() + " finished!");
        // Success is returned once startActivity returns; that alone doesn't show the activity
        // appeared.
        return Result.success();
    }
}
