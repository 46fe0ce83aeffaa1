// Stand-in for datatransport's LogResponse (com.google.android.datatransport:transport-backend-cct).
package com.google.android.datatransport.cct.internal;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

public final class m {
    /** nextRequestWaitMillis. */
    public final long a;

    public m(long nextRequestWaitMillis) {
        this.a = nextRequestWaitMillis;
    }

    /** Parses {"nextRequestWaitMillis": n}; other keys are skipped. */
    public static m a(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        try {
            json.beginObject();
            while (json.hasNext()) {
                if ("nextRequestWaitMillis".equals(json.nextName())) {
                    return new m(json.nextLong());
                }
                json.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis");
        } finally {
            json.close();
        }
    }
}
