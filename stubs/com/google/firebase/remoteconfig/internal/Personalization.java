// Stand-in for Firebase Remote Config's internal Personalization: reports which values were read
// to analytics. There is no analytics here, so a(key, container) records nothing.
package com.google.firebase.remoteconfig.internal;

public class Personalization {
    public void a(String key, ConfigContainer container) {
    }
}
