// Stand-in for Firebase encoders' JsonDataEncoderBuilder: only the default encoders the app's
// encoder classes delegate to (b: an object with no registered encoder, c: a String, d: a Boolean).
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ValueEncoderContext;

public final class JsonDataEncoderBuilder {
    public static void b(Object value, ObjectEncoderContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }

    public static void c(String value, ValueEncoderContext context) {
        context.add(value);
    }

    public static void d(Boolean value, ValueEncoderContext context) {
        context.add(value.booleanValue());
    }
}
