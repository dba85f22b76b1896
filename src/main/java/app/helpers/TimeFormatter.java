/*
 * Formats Unix timestamps given in seconds: as a compact age such as "5h", as a "redditor for ..."
 * phrase, or as a calendar date.
 */
package app.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.debug.Logger;

/**
 * Util to format relative times
 */

public final class TimeFormatter {
    public static String formatRelativeTime(long timeCreated) {
        // 0 means no time and yields null, so callers must handle null.
        if (timeCreated == 0) {
            return null;
        }

        // Both sides are in seconds; a timeCreated in the future gives a negative difference,
        // which falls through to "just now".
        long difference = (System.currentTimeMillis() / 1000) - timeCreated;
        String timeFormat;

        // Thresholds are a 365-day year, a day, an hour and a minute, and each count is rounded
        // down, e.g. 90000 s gives "1d" and 7199 s gives "1h".
        if (difference >= 31536000) {
            timeFormat = "y";
            // timeCreated is reused to hold the count in the chosen unit.
            timeCreated = (difference / 60 / 60 / 24) / 365;
        } else if (difference >= 86400) {
            timeFormat = "d";
            timeCreated = difference / 86400;
            difference = difference / 60 / 60 / 24;
        } else if (difference >= 3600) {
            timeFormat = "h";
            timeCreated = difference / 60 / 60;
        } else if (difference >= 60) {
            timeFormat = "m";
            timeCreated = difference / 60;
        } else {
            return "just now";
        }

        return timeCreated + "" + timeFormat;
    }

    public static String formatRedditorAge(long timeCreated) {
        if (timeCreated == 0) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();

        long difference = (System.currentTimeMillis() / 1000) - timeCreated;
        Logger.logDebug("Diff: " + difference);

        if (difference >= 31536000) {
            timeCreated = (difference / 60 / 60 / 24) / 365;
            stringBuilder.append("redditor for ").append(timeCreated).append(" year");
            // The plural "s" is added only for counts above 1, e.g. "1 year" but "2 years".
            if (timeCreated > 1) {
                stringBuilder.append("s");
            }
        } else if (difference >= 86400) {
            timeCreated = difference / 60 / 60 / 24;
            stringBuilder.append("redditor for ").append(timeCreated).append(" day");
            if (timeCreated > 1) {
                stringBuilder.append("s");
            }
        } else if (difference >= 3600) {
            timeCreated = difference / 60 / 60;
            stringBuilder.append("redditor for ").append(timeCreated).append(" hour");
            if (timeCreated > 1) {
                stringBuilder.append("s");
            }
        } else if (difference >= 60) {
            timeCreated = difference / 60;
            stringBuilder.append("redditor for ").append(timeCreated).append(" minute");
            if (timeCreated > 1) {
                stringBuilder.append("s");
            }
        } else {
            return "redditor for just now";
        }

        return stringBuilder.toString();
    }

    /**
     * Multiplies by 1000 because Date takes milliseconds; the result has a two-digit day, an
     * abbreviated month name and a four-digit year, in the device's default locale and time zone.
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        return simpleDateFormat.format(new Date(timestamp * 1000));
    }
}
