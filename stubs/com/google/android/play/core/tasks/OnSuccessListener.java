// Stand-in for Play Core's tasks OnSuccessListener.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
