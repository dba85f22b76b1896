// Stand-in for Firebase Functions' FunctionsRegistrar: a(...) is the component factory the app's
// FunctionsComponentFactory calls; it gives the single FirebaseFunctions.
package com.google.firebase.functions;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

public class FunctionsRegistrar {
    public static Object a(Qualified blocking, Qualified background, ComponentContainer container) {
        return FirebaseFunctions.getInstance();
    }
}
