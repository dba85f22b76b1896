// Stand-in for Firebase encoders' ValueEncoder (the app's JSON encoders implement it).
package com.google.firebase.encoders;

public interface ValueEncoder<T> {
    void encode(T value, Object context);
}
