// Stand-in for Firebase Remote Config's RemoteConfigRegistrar: a(...) is the component factory the
// app's RemoteConfigComponentFactory calls; it gives the single FirebaseRemoteConfig.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public class RemoteConfigRegistrar {
    public static Object a(Qualified qualified, ComponentContainer container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
