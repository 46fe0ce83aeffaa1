package ru.ok.tracer.base.sessionuuuid;

import java.util.UUID;

/** The id of this process's session, sent with every report. */
public final class a {
    public static final String a = UUID.randomUUID().toString();

    private a() {
    }
}
