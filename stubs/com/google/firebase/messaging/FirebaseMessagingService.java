// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. No message server reaches
// this machine; a message is delivered by starting the service with an Intent whose extras hold
// it (see RemoteMessage), and a new token by an Intent with the extra "token". The app's
// subclasses override the token callback under the short names r(token) and s(token).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String token = intent.getStringExtra("token");
            if (token != null) {
                onNewToken(token);
            } else if (intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
        r(token);
        s(token);
    }

    public void r(String token) {
    }

    public void s(String token) {
    }
}
