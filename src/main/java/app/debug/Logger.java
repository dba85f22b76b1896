/*
 * Logging front end in which the debug and info calls, json included, discard their messages. Only
 * exceptions have an effect: they are forwarded to CrashlyticsLogger unless logExceptionOptional
 * is passed false. The forms without a tag use one fixed default tag.
 */
package app.debug;

import app.helpers.CrashlyticsLogger;

public final class Logger {

    public static void logException(final Exception e) {
        logExceptionOptional(e, true);
    }

    public static void logExceptionOptional(final Exception e, final boolean sendToCrashlytics) {
        if (sendToCrashlytics) {
            CrashlyticsLogger.logException(e);
        }
    }

    public static void logDebug(final String text) {
        logDebugWithTag("reddit_sync", text);
    }

    public static void logDebugWithTag(final String tag, final String message) {
        // No-op
    }

    /**
     * For structured payloads; kept with the debug messages.
     */
    public static void json(final String tag, final String message) {
        logDebugWithTag(tag, message);
    }

    public static void logInfo(final String text) {
        logInfoWithTag("reddit_sync", text);
    }

    public static void logInfoWithTag(final String tag, final String text) {
        // No-op
    }
}
