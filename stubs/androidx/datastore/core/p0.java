// Stand-in for AndroidX DataStore (SingleProcessCoordinator, shortened name, androidx.datastore:datastore-core): coordinates one file within this process.
package androidx.datastore.core;

public final class p0 {
    public final String a;

    public p0(String filePath) {
        this.a = filePath;
    }
}
