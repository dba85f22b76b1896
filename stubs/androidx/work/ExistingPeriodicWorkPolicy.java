// Stand-in for androidx.work.ExistingPeriodicWorkPolicy (AndroidX WorkManager): what enqueueing
// unique periodic work does when work of that name already exists.
package androidx.work;

public enum ExistingPeriodicWorkPolicy {
    REPLACE, KEEP, UPDATE
}
