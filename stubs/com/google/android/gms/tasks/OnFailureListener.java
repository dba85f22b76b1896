// Stand-in for Google Play services Tasks: OnFailureListener (no Play services here).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
