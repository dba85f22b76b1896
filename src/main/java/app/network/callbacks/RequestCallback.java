/*
 * Callback for a request that reports an error, a string result or an int status.
 */
package app.network.callbacks;

public interface RequestCallback {
    void onError(Exception exc);

    void onResult(String str);

    void onStatus(int i);
}
