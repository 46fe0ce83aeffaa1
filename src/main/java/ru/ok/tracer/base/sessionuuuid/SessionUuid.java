package ru.ok.tracer.base.sessionuuuid;

import java.util.UUID;

/** The id of this process's session, sent with every report. */
public final class SessionUuid {
    public static final String VALUE = UUID.randomUUID().toString();

    private SessionUuid() {
    }
}
