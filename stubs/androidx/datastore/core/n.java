// Stand-in for AndroidX DataStore (InitializerApi, shortened name, androidx.datastore:datastore-core): the scope a migration runs in.
package androidx.datastore.core;

public interface n {
}
