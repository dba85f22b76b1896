/*
 * Adapts boolean encoding to Firebase's ValueEncoder interface: the shared instance casts the
 * value to Boolean and the context to ValueEncoderContext, then passes both to
 * JsonDataEncoderBuilder.d.
 */
package app.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonBooleanEncoder implements ValueEncoder {

    /**
     * Has no state, so one shared instance serves every caller.
     */
    public static final JsonBooleanEncoder instance = new JsonBooleanEncoder();

    private JsonBooleanEncoder() {}

    @Override
    public final void encode(Object value, Object context) {
        JsonDataEncoderBuilder.d((Boolean) value, (ValueEncoderContext) context);
    }
}
