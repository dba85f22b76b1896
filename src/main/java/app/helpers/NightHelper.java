/*
 * Decides whether the theme is night or day from account preferences and caches the answer as an
 * AppCompatDelegate mode in a static field. updateNightMode resolves the mode by a fixed
 * precedence (follow the system, force day, force night, then a clock-based auto range) and can
 * notify ThemeReceiver afterwards. getNightMode and isNightModeOn only read the cached value, so
 * they reflect the last updateNightMode call. isInAutoNightRange compares a time with the
 * configured start and end and handles ranges that cross midnight.
 */
package app.helpers;

import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatDelegate;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.receiver.ThemeReceiver;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import app.debug.Logger;

import java.util.Calendar;
import java.util.Date;

public class NightHelper {

    /**
     * Set only by updateNightMode; it starts at the int default 0 and keeps its old value whenever
     * no preference branch assigns one.
     */
    private static int nightMode;

    public static int getNightMode() {
        return nightMode;
    }

    /**
     * Reads the same "night_mode_follow" flag, defaulting to true, that updateNightMode checks
     * first.
     */
    public static boolean isFollowingSystem() {
        return PreferenceHelper.getAccountPreferences("NightHelper").getBoolean("night_mode_follow", true);
    }

    public static boolean isAutoNightNow() {
        return isInAutoNightRange(Calendar.getInstance().getTime());
    }

    /**
     * Start and end are built on today's date, while now keeps its own date, so the result matches
     * the settings only when now falls on today, as with isAutoNightNow. Both bounds are strict: a
     * time equal to the start or the end counts as outside.
     */
    public static boolean isInAutoNightRange(Date now) {
        int startHour = SettingsSingleton.settings().autoNightStartHour;
        int startMinute = SettingsSingleton.settings().autoNightStartMin;
        int endHour = SettingsSingleton.settings().autoNightEndHour;
        int endMinute = SettingsSingleton.settings().autoNightEndMin;

        try {
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.HOUR_OF_DAY, startHour);
            startTime.set(Calendar.MINUTE, startMinute);
            startTime.set(Calendar.SECOND, 0);

            Calendar endTime = Calendar.getInstance();
            endTime.set(Calendar.HOUR_OF_DAY, endHour);
            endTime.set(Calendar.MINUTE, endMinute);
            endTime.set(Calendar.SECOND, 0);

            Logger.logDebugWithTag("NightHelper", "startHour: " + startHour);
            Logger.logDebugWithTag("NightHelper", "endHour: " + endHour);

            // Handles a night range that wraps past midnight (e.g. 10pm until 6am)
            if (endHour < startHour) {
                Logger.logDebugWithTag("NightHelper", "Setting the end to tomorrow");
                // Example for 22:00 to 06:00: the end becomes 06:00 tomorrow, so 23:00 today lies
                // between 22:00 today and 06:00 tomorrow and counts as night.
                endTime.add(Calendar.DATE, 1);

                // Early-morning times before the end move forward a day: 02:30 becomes 02:30
                // tomorrow, which is after 22:00 today and before 06:00 tomorrow. 12:00 is not
                // moved and fails the start check.
                if (now.getHours() < endHour || (now.getHours() == endHour && now.getMinutes() < endMinute)) {
                    Logger.logDebugWithTag("NightHelper", "Adding a day to the input date");
                    Calendar c = Calendar.getInstance();
                    c.setTime(now);
                    c.add(Calendar.DATE, 1);
                    now = c.getTime();
                }
            }

            // For a range that does not wrap, such as 01:00 to 05:00, nothing is shifted and 03:00
            // simply lies between the two bounds.
            return now.after(startTime.getTime()) && now.before(endTime.getTime());
        } catch (Exception e) {
            // Any exception from reading settings or building the calendars is logged, and the
            // time is treated as outside the range.
            Logger.logException(e);
        }
        return false;
    }

    public static boolean isNightModeOn() {
        return nightMode == AppCompatDelegate.MODE_NIGHT_YES;
    }

    /**
     * The first true preference wins, in the order follow system, force day, force night, auto. If
     * none is true, nightMode keeps its previous value. refresh only decides whether listeners are
     * told about the change.
     */
    public static void updateNightMode(boolean refresh) {
        boolean followSystem = PreferenceHelper.getAccountPreferences("NightHelper").getBoolean("night_mode_follow", true);
        boolean forceDay = PreferenceHelper.getAccountPreferences("NightHelper").getBoolean("night_mode_force_off", false);
        boolean forceNight = PreferenceHelper.getAccountPreferences("NightHelper").getBoolean("night_mode_force_on", false);
        boolean autoNight = PreferenceHelper.getAccountPreferences("NightHelper").getBoolean("night_mode_auto", false);

        if (followSystem) {
            // Only the night bits of uiMode are tested; an undefined value matches neither case
            // and leaves nightMode unchanged.
            switch (RedditApplication.f().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_YES:
                    nightMode = AppCompatDelegate.MODE_NIGHT_YES;
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    nightMode = AppCompatDelegate.MODE_NIGHT_NO;
                    break;
            }
        } else if (forceDay) {
            nightMode = AppCompatDelegate.MODE_NIGHT_NO;
        } else if (forceNight) {
            nightMode = AppCompatDelegate.MODE_NIGHT_YES;
        } else if (autoNight) {
            // The clock is checked once per call, so crossing a range boundary later has no effect
            // until updateNightMode runs again.
            if (NightHelper.isAutoNightNow()) {
                nightMode = AppCompatDelegate.MODE_NIGHT_YES;
            } else {
                nightMode = AppCompatDelegate.MODE_NIGHT_NO;
            }
        }

        if(refresh) {
            ThemeReceiver.notifyThemeChanged();
        }
    }
}
