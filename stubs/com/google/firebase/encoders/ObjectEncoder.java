// Stand-in for Firebase encoders' ObjectEncoder (the app's JSON encoders implement it).
package com.google.firebase.encoders;

public interface ObjectEncoder<T> {
    void encode(T value, Object context);
}
