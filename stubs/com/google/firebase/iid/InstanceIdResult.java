// Stand-in for Firebase's InstanceIdResult: an instance id and its token (a() = getToken()).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();

    default String a() {
        return getToken();
    }
}
