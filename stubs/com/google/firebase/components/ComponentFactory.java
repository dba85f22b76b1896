// Stand-in for Firebase's component ComponentFactory, which the app's registrar factories implement.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
