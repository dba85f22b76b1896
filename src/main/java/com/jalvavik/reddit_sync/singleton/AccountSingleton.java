/*
 * Holds the signed-in account's username and refresh token, which are loaded once from the
 * "AccountSingleton" preferences into a lazily created shared instance and written back by
 * updateSession. Static helpers build request headers with the User-Agent and an optional bearer
 * token, mask usernames for display, and answer login questions straight from stored preferences
 * through a Context. A session change writes both values to storage and memory, resets the rate
 * limit and cancels every request in the primary, secondary and tertiary queues. When clearCaches
 * is set, it also restarts those queues and the token queue.
 */
package com.jalvavik.reddit_sync.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalvavik.reddit_sync.RedditApplication;

import app.helpers.PreferenceHelper;

import app.debug.Logger;

import java.util.HashMap;

import app.ratelimit.RateLimitHelper;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Singleton storage for user account information
 */

public final class AccountSingleton {
    /**
     * Tag used by the debug log calls in updateSession.
     */
    static final String LOG_TAG = "a";

    // The thread safe lock
    private static final Object LOCK = new Object();

    // Username and refresh token
    private String refreshToken;
    private String username;

    // Instance
    private static AccountSingleton instance;

    /**
     * Private, so instances come only from getInstance. A missing token stays null, and a missing
     * name becomes "Logged out", the marker that the display methods turn into "Anonymous".
     */
    private AccountSingleton() {
        // Load settings into memory
        SharedPreferences sp = PreferenceHelper.getPreferences("AccountSingleton");
        refreshToken = sp.getString("refresh_token", null);
        username = sp.getString("username", "Logged out");
    }

    /**
     * Builds a new map on each call, so callers such as getAuthHeaders can add entries without
     * changing another caller's headers.
     */
    public static HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    /**
     * Turns the "Logged out" marker, in any letter case, into "Anonymous". Otherwise, when
     * hide_username is on, it keeps the first character and puts one asterisk for each remaining
     * character, so "alice" becomes "a****". With hiding on, the name must be non-null and
     * non-empty, because its first character is read.
     */
    public static String maskUsername(String username) {
        if ("Logged out".equalsIgnoreCase(username)) {
            return "Anonymous";
        }
        if (SettingsSingleton.settings().hide_username) {
            StringBuilder sb = new StringBuilder();
            sb.append(username.charAt(0));

            // substring(1).length() is the name length minus one.
            int length = username.substring(1).length();
            for (int i1 = 0; i1 < length; i1++) {
                sb.append("*");
            }
            username = sb.toString();
        }

        return username;
    }

    /**
     * Creates the instance on first use while holding LOCK, so concurrent first calls share one
     * object and read storage only once.
     */
    public static AccountSingleton getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AccountSingleton();
            }

            return instance;
        }
    }

    /**
     * A null or empty access token leaves only the User-Agent header; otherwise the token is sent
     * as "bearer <token>".
     */
    public static HashMap<String, String> getAuthHeaders(String at) {
        HashMap<String, String> headers = getHeaders();
        if (!TextUtils.isEmpty(at)) {
            headers.put("Authorization", "bearer " + at);
        }
        return headers;
    }

    public static String getUserAgent() {
        return "android:com.exampledev.reddit_sync:vv23.02.18-12:19 (by /u/example_dev)";
    }

    /**
     * Reads the refresh token from storage through the given Context rather than from instance
     * fields, so it works before getInstance has been called.
     */
    public static boolean hasStoredAccount(Context c) {
        SharedPreferences sp = PreferenceHelper.getPreferences(c, "AccountSingleton");
        return !TextUtils.isEmpty(sp.getString("refresh_token", null));
    }

    /** Login state read from storage, as hasStoredAccount. */
    public static boolean isLoggedIn(Context c) {
        return hasStoredAccount(c);
    }

    /**
     * Whether the keyboard may learn from what is typed: the "personalised_learning" setting,
     * on unless the user turned it off.
     */
    public static boolean isPersonalisedLearningAllowed(Context c) {
        return PreferenceHelper.getPreferences(c, "AccountSingleton").getBoolean("personalised_learning", true);
    }

    /**
     * Themes are published under the account's name, so only a logged-in user can publish.
     */
    public static boolean canPublishThemes(Context c) {
        return hasStoredAccount(c);
    }

    /**
     * Applies the same masking rule as maskUsername to the current username.
     */
    public String getDisplayName() {
        if ("Logged out".equalsIgnoreCase(getUsername())) {
            return "Anonymous";
        }

        String username = getUsername();
        if (SettingsSingleton.settings().hide_username) {
            StringBuilder sb = new StringBuilder();
            sb.append(username.charAt(0));

            int length = username.substring(1).length();
            for (int i = 0; i < length; i++) {
                sb.append("*");
            }
            username = sb.toString();
        }

        return username;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Unlike the static isLoggedIn, this checks the in-memory token.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getRefreshToken());
    }

    /**
     * Because clearCaches is true, this call is never skipped, even when the account is already
     * logged out.
     */
    public void logOut() {
        updateSession("Logged out", null, true);
    }

    /**
     * Returns early when both name and token match the current values and clearCaches is false.
     * ObjectUtils.equals treats two nulls as equal, so repeating a logged-out update without
     * clearing is skipped.
     */
    public void updateSession(String username, String refreshToken, boolean clearCaches) {
        if (ObjectUtils.equals(username, getUsername())
                && ObjectUtils.equals(refreshToken, getRefreshToken())
                && !clearCaches) {
            Logger.logDebugWithTag(LOG_TAG, "Updating session skipped!");
            return;
        } else {
            Logger.logDebugWithTag(LOG_TAG, "Updating session!");
        }

        // Write settings to memory and storage
        SharedPreferences sp = PreferenceHelper.getPreferences("AccountSingleton: update session");
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("username", username);
        editor.putString("refresh_token", refreshToken);

        editor.apply();

        // Update memory
        this.username = username;
        this.refreshToken = refreshToken;

        Logger.logDebugWithTag(LOG_TAG, "Loaded account: " + this.username);
        // The token itself is never written to the log
        Logger.logDebugWithTag(LOG_TAG, "Loaded refresh token: " + (this.refreshToken == null ? "none" : "****"));

        // Reached by every update that is not skipped: the rate limit resets, and each cancelAll
        // predicate matches every request, so nothing queued under the previous session remains.
        RateLimitHelper.clearRateLimit();
        RedditApplication.primaryRequestQueue.cancelAll(req -> true);
        RedditApplication.secondaryRequestQueue.cancelAll(request -> true);
        RedditApplication.tertiaryRequestQueue.cancelAll(request -> true);

        // Only a cache-clearing update restarts the queues, and it is the only path that touches
        // tokenQueue.
        if (clearCaches) {
            Logger.logDebug("Clearing all caches!");
            RedditApplication.primaryRequestQueue.restart();
            RedditApplication.secondaryRequestQueue.restart();
            RedditApplication.tertiaryRequestQueue.restart();
            RedditApplication.tokenQueue.restart();
        }
    }
}
