// Stand-in for Firebase Remote Config's RemoteConfigComponent: a() provides the analytics
// connector, and there is no analytics here, so it gives none.
package com.google.firebase.remoteconfig;

public class RemoteConfigComponent {
    public static Object a() {
        return null;
    }
}
