// Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the extras of the Intent that
// delivers it: "from", a notification under "gcm.notification.title"/"gcm.notification.body", and
// every other string extra as data.
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the message from a Bundle. Unlike FCM, getData here keeps message_type and collapse_key,
 * leaving out only from and keys starting with google. or gcm.
 */
public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        if (data == null) {
            Map<String, String> map = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.equals("from") && !key.startsWith("google.")
                        && !key.startsWith("gcm.")) {
                    map.put(key, (String) value);
                }
            }
            data = map;
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle.getString("gcm.notification.body") == null && bundle.getString("gcm.notification.title") == null) {
            return null;
        }
        return new Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

    }
}
