// Stand-in for Firebase encoders' ValueEncoderContext: receives one encoded value.
package com.google.firebase.encoders;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value);

    ValueEncoderContext add(boolean value);
}
