package ru.rustore.sdk.pay.internal.appversion.data;

import ru.ok.tracer.lite.upload.b;

public final class AppVersionSource {
    public final b source;

    public AppVersionSource(b source) {
        this.source = source;
    }

    /**
     * Returns null when the source holds no version name, so callers must handle null.
     */
    public final String getVersionName() {
        String str = (String) this.source.b.getValue();
        if (str == null) {
            return null;
        }
        return str;
    }
}
