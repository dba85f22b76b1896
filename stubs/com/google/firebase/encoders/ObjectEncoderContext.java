// Stand-in for Firebase encoders' ObjectEncoderContext: receives the named fields of an object.
package com.google.firebase.encoders;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(String name, Object value);
}
