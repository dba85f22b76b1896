// Stand-in for Google Play services Tasks: SuccessContinuation (no Play services here).
package com.google.android.gms.tasks;

public interface SuccessContinuation<TResult, TContinuationResult> {
    Task<TContinuationResult> then(TResult result) throws Exception;
}
