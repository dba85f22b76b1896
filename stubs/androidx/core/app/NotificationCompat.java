// Stand-in for androidx.core.app.NotificationCompat (AndroidX Core): a notification builder and
// styles over the framework Notification.Builder. Carries the shortened names that the purchase
// code calls (C = setSmallIcon, m = setContentTitle, l = setContentText, c = build...).
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;
    public static final int PRIORITY_LOW = -1;
    public static final int PRIORITY_MIN = -2;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MAX = 2;
    public static final int DEFAULT_ALL = Notification.DEFAULT_ALL;
    public static final int DEFAULT_SOUND = Notification.DEFAULT_SOUND;
    public static final int DEFAULT_VIBRATE = Notification.DEFAULT_VIBRATE;
    public static final int DEFAULT_LIGHTS = Notification.DEFAULT_LIGHTS;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;
    public static final int VISIBILITY_PRIVATE = Notification.VISIBILITY_PRIVATE;
    public static final String CATEGORY_MESSAGE = Notification.CATEGORY_MESSAGE;
    public static final String CATEGORY_PROGRESS = Notification.CATEGORY_PROGRESS;

    public static class Builder {
        final Notification.Builder mBuilder;
        final Context mContext;

        public Builder(Context context, String channelId) {
            mContext = context;
            mBuilder = channelId != null ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        @Deprecated
        public Builder(Context context) {
            this(context, null);
        }

        public Builder setSmallIcon(int icon) { mBuilder.setSmallIcon(icon); return this; }
        public Builder setLargeIcon(Bitmap icon) { mBuilder.setLargeIcon(icon); return this; }
        /**
         * The title is passed on whole, while the AndroidX builder first cuts the title, text,
         * subtext and ticker to 5120 characters.
         */
        public Builder setContentTitle(CharSequence title) { mBuilder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { mBuilder.setContentText(text); return this; }
        public Builder setSubText(CharSequence text) { mBuilder.setSubText(text); return this; }
        public Builder setTicker(CharSequence text) { mBuilder.setTicker(text); return this; }
        public Builder setContentIntent(PendingIntent intent) { mBuilder.setContentIntent(intent); return this; }
        public Builder setDeleteIntent(PendingIntent intent) { mBuilder.setDeleteIntent(intent); return this; }
        public Builder setAutoCancel(boolean autoCancel) { mBuilder.setAutoCancel(autoCancel); return this; }
        public Builder setOngoing(boolean ongoing) { mBuilder.setOngoing(ongoing); return this; }
        public Builder setOnlyAlertOnce(boolean once) { mBuilder.setOnlyAlertOnce(once); return this; }
        public Builder setWhen(long when) { mBuilder.setWhen(when); return this; }
        public Builder setShowWhen(boolean show) { mBuilder.setShowWhen(show); return this; }
        public Builder setNumber(int number) { mBuilder.setNumber(number); return this; }
        public Builder setColor(int argb) { mBuilder.setColor(argb); return this; }
        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { mBuilder.setPriority(priority); return this; }
        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound) { mBuilder.setSound(sound); return this; }
        @SuppressWarnings("deprecation")
        public Builder setDefaults(int defaults) { mBuilder.setDefaults(defaults); return this; }
        @SuppressWarnings("deprecation")
        public Builder setVibrate(long[] pattern) { mBuilder.setVibrate(pattern); return this; }
        @SuppressWarnings("deprecation")
        public Builder setLights(int argb, int onMs, int offMs) { mBuilder.setLights(argb, onMs, offMs); return this; }
        public Builder setProgress(int max, int progress, boolean indeterminate) { mBuilder.setProgress(max, progress, indeterminate); return this; }
        public Builder setCategory(String category) { mBuilder.setCategory(category); return this; }
        public Builder setGroup(String group) { mBuilder.setGroup(group); return this; }
        public Builder setGroupSummary(boolean summary) { mBuilder.setGroupSummary(summary); return this; }
        public Builder setVisibility(int visibility) { mBuilder.setVisibility(visibility); return this; }
        public Builder setChannelId(String channelId) { mBuilder.setChannelId(channelId); return this; }
        @SuppressWarnings("deprecation")
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) { mBuilder.addAction(icon, title, intent); return this; }
        public Builder setStyle(Style style) {
            if (style != null) mBuilder.setStyle(style.framework());
            return this;
        }
        /**
         * This returns the framework builder's result alone, while AndroidX builds through its own
         * helper class, which also writes compat extras into the notification.
         */
        public Notification build() { return mBuilder.build(); }

        // shortened names
        public Builder C(int icon) { return setSmallIcon(icon); }
        /**
         * These one-letter setters (C, m, l, h, J, j) and c are not members of the public
         * NotificationCompat.Builder; they only forward to the named setters and build above.
         */
        public Builder m(CharSequence title) { return setContentTitle(title); }
        public Builder l(CharSequence text) { return setContentText(text); }
        public Builder h(boolean autoCancel) { return setAutoCancel(autoCancel); }
        public Builder J(long when) { return setWhen(when); }
        public Builder j(int argb) { return setColor(argb); }
        public Notification c() { return build(); }
    }

    public abstract static class Style {
        abstract Notification.Style framework();
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle mStyle = new Notification.BigTextStyle();
        public BigTextStyle() { }
        public BigTextStyle bigText(CharSequence text) { mStyle.bigText(text); return this; }
        public BigTextStyle setBigContentTitle(CharSequence title) { mStyle.setBigContentTitle(title); return this; }
        public BigTextStyle setSummaryText(CharSequence text) { mStyle.setSummaryText(text); return this; }
        @Override Notification.Style framework() { return mStyle; }
    }

    public static class BigPictureStyle extends Style {
        private final Notification.BigPictureStyle mStyle = new Notification.BigPictureStyle();
        public BigPictureStyle() { }
        public BigPictureStyle bigPicture(Bitmap picture) { mStyle.bigPicture(picture); return this; }
        public BigPictureStyle setBigContentTitle(CharSequence title) { mStyle.setBigContentTitle(title); return this; }
        public BigPictureStyle setSummaryText(CharSequence text) { mStyle.setSummaryText(text); return this; }
        @Override Notification.Style framework() { return mStyle; }
    }

    public static class InboxStyle extends Style {
        private final Notification.InboxStyle mStyle = new Notification.InboxStyle();
        public InboxStyle() { }
        public InboxStyle addLine(CharSequence line) { mStyle.addLine(line); return this; }
        public InboxStyle setBigContentTitle(CharSequence title) { mStyle.setBigContentTitle(title); return this; }
        public InboxStyle setSummaryText(CharSequence text) { mStyle.setSummaryText(text); return this; }
        @Override Notification.Style framework() { return mStyle; }
    }
}
