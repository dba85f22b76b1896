/*
 * Answers connectivity questions using the system ConnectivityManager and turns any exception
 * raised along the way into false, so callers always get a plain boolean.
 */
package app.helpers;

import android.content.Context;
import android.net.ConnectivityManager;

import com.jalvavik.reddit_sync.RedditApplication;

public final class ConnectivityHelper {
    static ConnectivityManager manager;

    /**
     * Returns the static field when it has been set; otherwise it asks the application context for
     * the connectivity service on every call.
     */
    static final ConnectivityManager getConnectivityManager() {
        if (manager != null) {
            return manager;
        }

        return (ConnectivityManager) RedditApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static final boolean isWifiConnectingOrConnected() {
        try {
            // getNetworkInfo can return null on a device without that network type; the exception
            // that follows is caught and reported as false.
            return getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isMobileConnected() {
        try {
            return getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isWifiConnected() {
        try {
            return getConnectivityManager().getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isNetworkConnected() {
        try {
            ConnectivityManager connectivityManager = getConnectivityManager();

            // No active network means not connected.
            if (connectivityManager.getActiveNetworkInfo() == null) {
                return false;
            }

            return connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The context is only checked for null; the lookup itself goes through the application
     * context, as in isNetworkConnected.
     */
    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }

        try {
            ConnectivityManager connectivityManager = getConnectivityManager();

            if (connectivityManager.getActiveNetworkInfo() == null) {
                return false;
            }

            return connectivityManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** True when no network is connected. */
    public static boolean isOffline() {
        return !isNetworkConnected();
    }
}
