// Stand-in for Firebase encoders' JSON object encoder context (com.google.firebase:firebase-encoders-json): writes each value as a JSON string.
package com.google.firebase.encoders.json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class e {
    public final JsonWriter b;

    public e(Writer writer, Map<Class<?>, Object> objectEncoders, Map<Class<?>, Object> valueEncoders, Object fallback, boolean ignoreNulls) {
        this.b = new JsonWriter(writer);
    }

    /** Encodes value (registered encoders are out of scope here: the value's text is written). */
    public e f(Object value) throws IOException {
        b.beginArray();
        if (value == null) {
            b.nullValue();
        } else {
            b.value(String.valueOf(value));
        }
        b.endArray();
        return this;
    }

    /** Flushes what was written. */
    public void h() throws IOException {
        b.flush();
    }
}
