/*
 * Adapts object encoding to Firebase's ObjectEncoder interface: the shared instance casts the
 * context to ObjectEncoderContext and passes it, with the value unchanged, to
 * JsonDataEncoderBuilder.b.
 */
package app.encoding;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public final class JsonObjectEncoder implements ObjectEncoder {

    public static final JsonObjectEncoder instance = new JsonObjectEncoder();

    private JsonObjectEncoder() {}

    @Override
    public final void encode(Object value, Object context) {
        JsonDataEncoderBuilder.b(value, (ObjectEncoderContext) context);
    }
}
