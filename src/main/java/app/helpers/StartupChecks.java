/*
 * Returns true when AppContextProvider yields a non-empty string for the application context, and
 * false when it yields null or an empty string.
 */
package app.helpers;

import com.jalvavik.reddit_sync.RedditApplication;

import app.context.AppContextProvider;
import app.debug.TextChecks;

public final class StartupChecks {
    public static boolean needsAccountSetup() {
        return !TextChecks.isNullOrEmpty(AppContextProvider.get(RedditApplication.getContext()));
    }
}
