// Stand-in for androidx.core.app.NotificationCompat under the shortened name of another build
// (AndroidX Core); d_2 is its Builder: a(int) = setSmallIcon, a(long) = setWhen,
// b(CharSequence) = setContentTitle, b(String) = setChannelId, c() = build.
package androidx.core.app;

import android.content.Context;

public class h_2 extends NotificationCompat {
    public static class d_2 extends NotificationCompat.Builder {
        public d_2(Context context) {
            super(context);
        }

        public d_2 a(int icon) { setSmallIcon(icon); return this; }
        public d_2 a(long when) { setWhen(when); return this; }
        public d_2 b(CharSequence title) { setContentTitle(title); return this; }
        public d_2 b(String channelId) { setChannelId(channelId); return this; }
    }
}
