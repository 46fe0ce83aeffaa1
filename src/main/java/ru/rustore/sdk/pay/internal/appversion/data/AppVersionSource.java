/*
 * Returns the version name from the UploadHelper's lazily computed value, cast to String; a null
 * value comes back as null.
 */
package ru.rustore.sdk.pay.internal.appversion.data;

import ru.ok.tracer.lite.upload.UploadHelper;

public final class AppVersionSource {
    public final UploadHelper source;

    public AppVersionSource(UploadHelper source) {
        this.source = source;
    }

    public final String getVersionName() {
        String str = (String) this.source.lazyHelper.getValue();
        if (str == null) {
            return null;
        }
        return str;
    }
}
