// Stand-in for androidx.core.app.NotificationCompat under a shortened name (AndroidX Core);
// e_2 is its Builder (C = setSmallIcon, m = setContentTitle, l = setContentText, j = setColor,
// J = setWhen, h = setAutoCancel, c = build, inherited from NotificationCompat.Builder).
package androidx.core.app;

import android.content.Context;

public class g_2 extends NotificationCompat {
    public static class e_2 extends NotificationCompat.Builder {
        public e_2(Context context, String channelId) {
            super(context, channelId);
        }
    }
}
