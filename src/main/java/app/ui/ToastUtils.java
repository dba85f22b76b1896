/*
 * Shows short toasts; the methods that take a context use its application context and do nothing
 * for a null context, while showLoggedToast logs the message through Logger and uses
 * RedditApplication's context.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

import com.jalvavik.reddit_sync.RedditApplication;

import app.debug.Logger;

public abstract class ToastUtils {
    public static void logMessage(String message) {
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    @Deprecated
    public static void showToastText(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLoggedToast(String message) {
        Logger.logDebug(message);
        Toast.makeText(RedditApplication.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Deprecated
    public static void showLegacyToast(String message, Context context) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
