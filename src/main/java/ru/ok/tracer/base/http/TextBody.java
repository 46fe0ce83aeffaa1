package ru.ok.tracer.base.http;

import java.nio.charset.StandardCharsets;

/** Text bodies. */
public final class TextBody {
    private TextBody() {
    }

    /** The text as UTF-8 bytes with the given content type. */
    public static FormPart utf8(String contentType, String text) {
        return new FormPart(text.getBytes(StandardCharsets.UTF_8), contentType);
    }
}
