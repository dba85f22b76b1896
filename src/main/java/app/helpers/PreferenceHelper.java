/*
 * Chooses between per-account and app-wide SharedPreferences. An account's settings live in a file
 * named after its lower-cased name. That file is used only when it holds the ACCOUNT_KEY marker,
 * which markAccountAsSet writes. Otherwise the app-wide default preferences are returned. The
 * reason strings only feed debug logs, and those logs are skipped under Robolectric.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.debug.Logger;
import app.debug.TestEnvironment;
import app.debug.TextChecks;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import java.util.Locale;

public final class PreferenceHelper {
    public static String TAG = "z";
    /**
     * Marker key: whether it is present, not its value, decides if an account file is used.
     */
    public static String ACCOUNT_KEY = "set";

    private PreferenceHelper() {
    }

    // Gets the current account name in lower case
    public static String getCurrentAccountName() {
        String accountName = AccountSingleton.getInstance().getUsername();
        if (!TextChecks.isNullOrEmpty(accountName)) {
            // Locale.ENGLISH makes lowercasing the same on every device, so a name always maps to
            // the same file. Under a Turkish locale, for example, "I" would otherwise become a
            // dotless i.
            return accountName.toLowerCase(Locale.ENGLISH);
        }
        // A null or empty name returns null, meaning no account.
        return null;
    }

    // Normalises an account name for preference purposes
    public static String normalizeAccountName(String name) {
        if (!TextChecks.isNullOrEmpty(name)) {
            return name.toLowerCase(Locale.ENGLISH);
        }
        return null;
    }

    // Returns the default settings regardless of current account info
    public static SharedPreferences getDefaultPreferences() {
        return getPreferences(RedditApplication.getContext(), null);
    }

    // Returns the default settings regardless of current account info
    public static SharedPreferences getPreferences(Context context, String reason) {
        if(!TestEnvironment.isRobolectric()) Logger.logDebugWithTag(TAG, "Returning default setting: " + reason);
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Returns the default settings regardless of current account info
    public static SharedPreferences getPreferences(String reason) {
        return getPreferences(RedditApplication.getContext(), reason);
    }

    /**
     * Falls back to the defaults when no one is logged in or when the account file lacks the
     * marker. So reads made before markAccountAsSet see the app-wide values.
     */
    public static SharedPreferences getAccountPreferences(Context context, String reason) {
        // Try getting the account settings if they exist
        String accountName = getCurrentAccountName();
        if (!TextChecks.isNullOrEmpty(accountName)) {
            // Mode 0 is MODE_PRIVATE.
            SharedPreferences preferences = context.getSharedPreferences(accountName, 0);
            if (preferences.contains(ACCOUNT_KEY)) {
                if(!TestEnvironment.isRobolectric()) Logger.logDebugWithTag(TAG, "Returning account setting: " + reason);
                return preferences;
            }
        }

        // Return generic settings if all else fails
        if(!TestEnvironment.isRobolectric()) Logger.logDebugWithTag(TAG, "Returning generic setting: " + reason);
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static SharedPreferences getAccountPreferences(String reason) {
        return getAccountPreferences(RedditApplication.getContext(), reason);
    }

    /**
     * Same lookup as getAccountPreferences, but for any account name. The name is normalized the
     * same way, so mixed-case and lower-case spellings share one file.
     */
    public static SharedPreferences getAccountPreferencesByName(Context context, String username, String reason) {
        // Try getting the account settings if they exist
        String accountName = normalizeAccountName(username);
        if (!TextChecks.isNullOrEmpty(accountName)) {
            SharedPreferences preferences = context.getSharedPreferences(accountName, 0);
            if (preferences.contains(ACCOUNT_KEY)) {
                if(!TestEnvironment.isRobolectric()) Logger.logDebugWithTag(TAG, "Returning account setting: " + reason);
                return preferences;
            }
        }

        // Return generic settings if all else fails
        if(!TestEnvironment.isRobolectric()) Logger.logDebugWithTag(TAG, "Returning generic setting: " + reason);
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Checks if account preferences exists
    public static boolean hasAccountPreferences() {
        String accountName = getCurrentAccountName();
        if (!TextChecks.isNullOrEmpty(accountName)) {
            SharedPreferences preferences = RedditApplication.getContext().getSharedPreferences(accountName, 0);
            return preferences.contains(ACCOUNT_KEY);
        } else {
            return false;
        }
    }

    // Checks if account preferences exists
    public static boolean hasAccountPreferences(String accountName) {
        // This check holds the class lock; the other lookups in this class don't take it.
        synchronized (PreferenceHelper.class) {
            if (!TextChecks.isNullOrEmpty(accountName)) {
                SharedPreferences preferences = RedditApplication.getContext().getSharedPreferences(normalizeAccountName(accountName), 0);
                if (preferences.contains(ACCOUNT_KEY)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void markAccountAsSet(String name) {
        if (!TextChecks.isNullOrEmpty(name)) {
            // Lowercased by the same rule as normalizeAccountName, so the marker lands in the file
            // the lookups open.
            name = name.toLowerCase(Locale.ENGLISH);
            SharedPreferences preferences = RedditApplication.getContext().getSharedPreferences(name, 0);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. So a later contains check in this process sees the marker straight away.
            preferences.edit().putBoolean(ACCOUNT_KEY, true).apply();
        }
    }
}
