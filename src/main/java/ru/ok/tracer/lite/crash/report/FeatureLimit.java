package ru.ok.tracer.lite.crash.report;

/** The CRASH_REPORT feature gate that the upload checks; nothing limits the feature here. */
public final class FeatureLimit {
    /** True while the feature is limited. */
    public boolean c() {
        return false;
    }
}
