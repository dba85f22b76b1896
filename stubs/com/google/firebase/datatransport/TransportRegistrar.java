// Stand-in for Firebase's datatransport TransportRegistrar. There is no transport backend here:
// a(container) (the factory the app's TransportRegistrarFactory calls) gives no transport.
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public class TransportRegistrar {
    public static Object a(ComponentContainer container) {
        return null;
    }
}
