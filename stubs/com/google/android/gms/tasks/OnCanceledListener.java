// Stand-in for Google Play services Tasks: OnCanceledListener (no Play services here).
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
