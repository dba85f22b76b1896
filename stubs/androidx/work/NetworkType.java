// Stand-in for androidx.work.NetworkType (AndroidX WorkManager): the network a request needs.
package androidx.work;

public enum NetworkType {
    NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED
}
