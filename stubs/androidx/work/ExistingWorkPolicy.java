// Stand-in for androidx.work.ExistingWorkPolicy (AndroidX WorkManager): what enqueueing unique work
// does when work of that name is still pending or running.
package androidx.work;

public enum ExistingWorkPolicy {
    REPLACE, KEEP, APPEND, APPEND_OR_REPLACE
}
