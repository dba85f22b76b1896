// Stand-in for Google Play services Tasks: OnSuccessListener (no Play services here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
