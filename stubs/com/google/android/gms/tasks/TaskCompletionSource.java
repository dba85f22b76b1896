// Stand-in for Google Play services Tasks: TaskCompletionSource, which settles the Task it owns.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null, false);
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public void setException(Exception e) {
        task.complete(null, e, false);
    }

    public boolean trySetException(Exception e) {
        return task.complete(null, e, false);
    }
}
