package ru.ok.tracer.lite;

/** Describes the library that reports: package, version, build UUID and environment. */
public final class a {
    public final String a;
    public final String b;
    public final String c;
    public final String d;

    public a(String packageName, String versionName, String buildUuid, String environment) {
        this.a = packageName;
        this.b = versionName;
        this.c = buildUuid;
        this.d = environment;
    }
}
