// Stand-in for Firebase's component ComponentContainer: looks up components by class.
package com.google.firebase.components;

public interface ComponentContainer {
    <T> T get(Class<T> type);
}
