// Stand-in for Firebase's FirebaseOptions: the project settings of a FirebaseApp. Here only the
// application id (the package name) is known; e() returns it.
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;

    public FirebaseOptions(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String e() {
        return applicationId;
    }
}
