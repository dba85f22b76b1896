// Stand-in for Firebase App Check's AppCheckTokenListener (the app implements it with no members).
package com.google.firebase.appcheck.interop;

public interface AppCheckTokenListener {
}
