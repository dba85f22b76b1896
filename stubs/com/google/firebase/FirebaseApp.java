// Stand-in for Firebase's FirebaseApp: holds the application context for the other Firebase
// stand-ins. There is no Firebase project or server here.
package com.google.firebase;

import android.app.ActivityThread;
import android.content.Context;

/**
 * Builds the default app on demand: unlike Firebase, whose getInstance throws when no default app
 * was initialized, this one creates it from the current application and throws only if there is
 * none.
 */
public class FirebaseApp {
    private static FirebaseApp instance;
    private final Context context;
    private final FirebaseOptions options;

    private FirebaseApp(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = new FirebaseOptions(this.context.getPackageName());
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context);
        }
        return instance;
    }

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            Context app = ActivityThread.currentApplication();
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized");
            }
            instance = new FirebaseApp(app);
        }
        return instance;
    }

    public Context getApplicationContext() {
        return context;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
