package notifications;

import com.jalvavik.reddit_sync.pro.R;

/**
 * The icons of the app's notifications.
 */
public final class NotificationIcons {

    private NotificationIcons() {
    }

    /** The status bar icon of general notifications. */
    public static int getSmallIcon() {
        return R.drawable.outline_notifications_active_24;
    }
}
