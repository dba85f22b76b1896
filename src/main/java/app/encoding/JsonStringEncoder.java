/*
 * Adapts string encoding to Firebase's ValueEncoder interface: the shared instance casts the value
 * to String and the context to ValueEncoderContext, then passes both to JsonDataEncoderBuilder.c.
 */
package app.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonStringEncoder implements ValueEncoder {

    public static final JsonStringEncoder instance = new JsonStringEncoder();

    private JsonStringEncoder() {}

    @Override
    public final void encode(Object value, Object context) {
        JsonDataEncoderBuilder.c((String) value, (ValueEncoderContext) context);
    }
}
