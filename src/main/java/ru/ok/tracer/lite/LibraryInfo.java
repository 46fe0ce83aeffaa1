package ru.ok.tracer.lite;

/** Describes the library that reports: package, version, build UUID and environment. */
public final class LibraryInfo {
    public final String packageName;
    public final String versionName;
    public final String buildUuid;
    public final String environment;

    public LibraryInfo(String packageName, String versionName, String buildUuid, String environment) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.buildUuid = buildUuid;
        this.environment = environment;
    }
}
