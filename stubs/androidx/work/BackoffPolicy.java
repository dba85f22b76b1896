// Stand-in for androidx.work.BackoffPolicy (AndroidX WorkManager): how the wait grows between retries.
package androidx.work;

public enum BackoffPolicy {
    EXPONENTIAL, LINEAR
}
