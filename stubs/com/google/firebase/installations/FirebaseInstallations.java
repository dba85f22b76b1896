// Stand-in for Firebase Installations. Registering or deleting an installation needs the Firebase
// server, which is not here: getId() and delete() give tasks that fail.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forException(new IOException("Firebase Installations Service is unavailable"));
    }

    public Task<Void> delete() {
        return Tasks.forException(new IOException("Firebase Installations Service is unavailable"));
    }

}
