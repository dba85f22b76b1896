/*
 * Tracks the API rate limit in the "OAuthRateHelper" preferences. updateFromResponse reads the
 * date, reset and remaining headers and passes them to saveRateLimit, which stores them unless a
 * newer response has already been stored. canMakeCall consults the stored values before a request,
 * and clearRateLimit drops them so the defaults apply again.
 */
package app.ratelimit;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.helpers.NoOps;
import app.helpers.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public final class RateLimitHelper {

    public static String resetTimeKey = "RATE_RESET_TIME";
    public static String remainingCallsKey = "RATE_REMAINING_CALLS";
    public static String lastUpdatedKey = "RATE_LAST_UPDATED";

    /**
     * With nothing stored this returns the epoch, so the first response is always accepted.
     */
    private static Date getLastUpdated() {
        SharedPreferences preferences = PreferenceHelper.getPreferences("OAuthRateHelper");
        return new Date(preferences.getLong(lastUpdatedKey, 0));
    }

    public static int getRemainingCalls() {
        SharedPreferences preferences = PreferenceHelper.getPreferences("OAuthRateHelper");
        // With nothing stored, 600 calls are assumed.
        return preferences.getInt(remainingCallsKey, 600);
    }

    public static long getResetTime() {
        SharedPreferences preferences = PreferenceHelper.getPreferences("OAuthRateHelper");
        // With nothing stored, the reset time is now, so canMakeCall lets the call through,
        // through either the reset check or the 600 default.
        return preferences.getLong(resetTimeKey, System.currentTimeMillis());
    }

    /**
     * Logged-out use is never limited. Once the stored reset time has passed, calls are allowed
     * even when the remaining count is 0.
     */
    public static boolean canMakeCall(String go) {
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            return true;
        }

        // The rate limit has already been reset
        if (System.currentTimeMillis() >= getResetTime()) {
            return true;
        }

        boolean hasRemaining = getRemainingCalls() > 0;
        if (!hasRemaining) {
            NoOps.noOp("Errors", "Rate limiting", "No remaining calls");
        }

        return hasRemaining;
    }

    /**
     * All three headers must be present. remaining is parsed as a float and truncated, so "598.0"
     * becomes 598. reset is taken as seconds from now, so "120" gives now+120000 ms. Any parse
     * failure is printed and nothing is stored.
     */
    public static void updateFromResponse(NetworkResponse response, String go) {
        // Ignore nulls
        if (response == null) {
            return;
        }

        Map<String, String> headers = response.headers;

        // Ignore empty headers
        if ((headers == null) || (headers.size() == 0)) {
            return;
        }

        String date = headers.get("date");
        String reset = headers.get("x-ratelimit-reset");
        String remaining = headers.get("x-ratelimit-remaining");

        if (!TextUtils.isEmpty(date) && !TextUtils.isEmpty(remaining) && !TextUtils.isEmpty(reset)) {
            try {
                int resetSeconds = Integer.parseInt(reset);
                int remainingRequests = (int) Float.parseFloat(remaining);
                long resetTime = System.currentTimeMillis() + resetSeconds * 1000;
                // The Date header is parsed in HTTP date form with the US locale, so English day
                // and month names parse on any device.
                SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);

                saveRateLimit(go, formatter.parse(date), resetTime, remainingRequests);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void clearRateLimit() {
        SharedPreferences preferences = PreferenceHelper.getPreferences("OAuthRateHelper");
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove(resetTimeKey);
        editor.remove(remainingCallsKey);
        editor.remove(lastUpdatedKey);

        editor.apply();
    }

    /**
     * Ordering by the server Date rather than by arrival keeps a late, older response from
     * overwriting newer values. Equal dates are accepted because the header only has one-second
     * resolution, so the last response within the same second wins.
     */
    private static void saveRateLimit(String go, Date responseDate, long resetTime, int remainingRequest) {
        Date latest = getLastUpdated();
        if (responseDate.after(latest) || responseDate.equals(latest)) {
            SharedPreferences preferences = PreferenceHelper.getPreferences("OAuthRateHelper");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(resetTimeKey, resetTime);
            editor.putInt(remainingCallsKey, remainingRequest);
            editor.putLong(lastUpdatedKey, responseDate.getTime());
            editor.apply();
        }
    }
}
